/*
 * Bridges the Unity game and QuickSDK for login, role reporting, payment, account switching and
 * exit. Unity sends JSON commands into MainHandleUnityCall, which dispatches on methodName to
 * helpers that post SDK calls onto the UI thread. SDK results come back through notifiers
 * registered in sdkInit and are sent to the Unity object SDKHelper as small JSON strings. onCreate
 * registers those notifiers before starting SDK init. The volatile flags isInitSuccess and
 * isCallLogin let a login requested before init finishes run once init succeeds. Every activity
 * lifecycle event is also forwarded to the SDK.
 */
package com.telriren.szqxdachen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends MainActivity {
    public static Activity mactivity;
    /**
     * Filled by FindSubPackage during onCreate and sent to Unity as subApk in the InitSDKComplete
     * reply.
     */
    private String m_subPackage = "";
    private final String APP_IS_FIRST_ENTER = "APP_IS_FIRST_ENTER";

	// 应用 id，初始化 sdk 时需要
	String Product_Code = "YOUR_PRODUCT_CODE";
	
	// 应用秘钥，初始化sdk需要
	 String Product_Key = "YOUR_PRODUCT_KEY";


	/**
	 * Declared volatile because the init callback writes them while Unity commands read them,
	 * possibly on different threads. isCallLogin records a login request that arrived before init
	 * succeeded.
	 */
	volatile boolean isInitSuccess = false;
	volatile boolean isCallLogin = false;

	private void FindSubPackage() {
		m_subPackage = "ANSZQXDACHEN";
	}

	/**
	 * Parses one Unity command and dispatches on methodName; unknown names are ignored. A missing
	 * or mistyped field throws JSONException, which is logged and skips the rest of that command.
	 */
	@Override
	public void MainHandleUnityCall(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String methodName = jsonObject.getString("methodName");
            Log.e("Unity: ", "methodName : " + methodName);

            switch (methodName){
            	// Replies at once with InitSDKComplete, a fixed package name and m_subPackage,
            	// whether or not SDK init has finished.
            	case"SDKAwake":
            		Log.e("Unity: ", "SdkInit : 初始化完成");
               	 	JSONObject jObject = new JSONObject();
                    jObject.put("methodName", "InitSDKComplete");
                    jObject.put("packageName", "ANSZQXQD");//原apk名称
                    jObject.put("subApk", m_subPackage); //渠道ID
                    UnityPlayer.UnitySendMessage("SDKHelper","SDKCallLua",jObject.toString());
            		break;
            	case "GetSubPackageName":
            		// The result goes to SDKCallCS rather than SDKCallLua, unlike the other
            		// replies.
            		int channel_type = Extend.getInstance().getChannelType();
        			String sonPlatformId = sonPlatformId(channel_type);//计算渠道号
        			Log.e("HXSDK", "渠道 号  ：  " + sonPlatformId);
        			String params = "{\"SubPackageName\":\""+sonPlatformId+"\"}";
        			UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallCS", params);
            		break;
            	case "HXLogin":
	        		// If init has not succeeded yet, isCallLogin stays true and the init success
	        		// callback starts the login. Otherwise the flag is cleared and the login
	        		// starts now.
	        		isCallLogin = true;
	        		if(isInitSuccess){
	        			isCallLogin = false;
	        			HXLogin();
	        		}
	        		break;
            	case "OnGameLoginComplete"://角色登录信息上报
            		// All ten fields must be present, or JSONException skips the report.
            		String role_id = jsonObject.getString("roleID");
            		String n = jsonObject.getString("roleName");
            		String lv = jsonObject.getString("level");
            		String gn = jsonObject.getString("guild_name");
            		String vip = jsonObject.getString("vipLevel");
            		String money = jsonObject.getString("yuanbao");
            		String server_id = jsonObject.getString("serverID");
            		String server = jsonObject.getString("serverName");
            		String battle = jsonObject.getString("power");
            		String mctime = jsonObject.getString("time");
            		OnGameLoginComplete(role_id, n, lv, vip, server_id, server, money, gn,battle,mctime);//登陆信息
            		break;
            	case "OnGameRegistComplete"://用户注册信息上报  
            		String role_id2 = jsonObject.getString("roleID");
            		String n2 = jsonObject.getString("roleName");
            		// A registration reports fixed starting values: level 1, VIP 0, balance 0,
            		// power 0 and a fixed guild name.
            		String lv2 = "1";
            		String gn2 = "无";
            		String vip2 = "0";
            		String money2 = "0";
            		String server_id2 = jsonObject.getString("serverID");
            		String server2 = jsonObject.getString("serverName");
            		String battle2 = "0";
            		String mctime2 = jsonObject.getString("time");
            		OnGameRegistComplete(role_id2, n2, lv2, vip2, server_id2, server2, money2, gn2,battle2,mctime2);//注册信息
            		break;
            	case "HXSwitchAccount":
	        		HXSwitchAccount();
	        		break;
            	case "HXSDKInit":

            		break;
            	case "SDKPAY":
	                // Keys are read as Unity sends them, such as produceName and serverId, which
	                // differ from the serverID key used by other commands.
	                int amount = jsonObject.getInt("amount");
	                String product_name = jsonObject.getString("produceName");
	                String product_desc = jsonObject.getString("produceDesc");

	                String roleName = jsonObject.getString("roleName");
	                String role_id1 = jsonObject.getString("roleID");
					String produceId = jsonObject.getString("produceId");
					// A yuanbao of 0 is sent as "1"; any other value, for example 60, becomes
					// "60".
					String coin = jsonObject.getInt("yuanbao") == 0 ? "1" : jsonObject.getInt("yuanbao")+"";
	                String order_id = jsonObject.getString("orderId");
	                 String notud = "";
	                String server_name = jsonObject.getString("serverName");
	    			String serverID = jsonObject.getString("serverId");
	    			String roleLevel = jsonObject.getString("roleLevel");
	    			String vipLevel = jsonObject.getString("roleVip");
	    			String profession = "";//职业
	    			String extInfo = jsonObject.getString("extInfo");
	    			String power = jsonObject.getString("power");//角色战力（必传）
	    			String time2 = jsonObject.getString("time");
					Log.e("quick ", " yuanbao : " + coin);
	                // The integer amount ends up as both the order's count and its amount.
	                HXPay(amount, product_name, roleName, role_id1, coin,
	              			order_id,server_name,notud,serverID,roleLevel,vipLevel,profession,
							produceId,product_desc,extInfo,power,time2);

	                break;
            }
        } catch (JSONException e){
            e.printStackTrace();
            Log.e("UnityCallAndroid", "HandleUnityCall error : " + e.getMessage());
        }
    }
	/**
	 * 初始化角色数据
	 */
	public GameRoleInfo initRoleData(String serverID, String serverName,String roleID,
									 String roleName,String roleLevel,String vipLevel,
									 String gameBalance,String partyName,String power,String createTime) {
		// Fields the game does not track are filled with "-1". Callers supply the balance, party
		// name, power and creation time.
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(serverID);       //服务器ID
		gameRoleInfo.setServerName(serverName);   //服务器名称
		gameRoleInfo.setGameRoleID(roleID);     //角色ID
		gameRoleInfo.setGameRoleName(roleName); //角色名称
		gameRoleInfo.setGameUserLevel(roleLevel);    //角色等级
		gameRoleInfo.setVipLevel(vipLevel);          //vip等级
		gameRoleInfo.setGameBalance(gameBalance);        //角色所拥有的余额
		gameRoleInfo.setPartyName(partyName);        //gamePartyName 游戏帮派名称，没有可传空
		gameRoleInfo.setRoleCreateTime(createTime);   //角色创建时间
		gameRoleInfo.setGameRoleGender("-1");    //性别，没有传 -1
		gameRoleInfo.setPartyId("-1");           //partyId 游戏帮派 ID，没有传 -1
		gameRoleInfo.setPartyRoleId("-1");       //partyRoleId 角色所在帮派中的
		//ID，没有传-1
		gameRoleInfo.setGameRolePower(power);      //角色战力，没有传-1
		gameRoleInfo.setPartyRoleName("-1");     //partyRoleName 角色在帮派中
		//的名称，没有传-1
		gameRoleInfo.setProfessionId("-1");      //职业ID，没有传-1
		gameRoleInfo.setProfession("-1");        //职业名称，没有传-1
		gameRoleInfo.setFriendlist("-1");        //好友关系列表，没有传-1
		return gameRoleInfo;
	}
	
	 /**
	  * Consumes the back key in both branches. If the channel has its own exit dialog, the SDK
	  * exit is called directly. Otherwise a local confirm dialog calls it on OK and does nothing
	  * on cancel. The exit result arrives at the ExitNotifier set in sdkInit.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键实现
	            if (QuickSDK.getInstance().isShowExitDialog() == true) {
	                // 如果渠道定义了退出框，则直接调用Sdk.getInstance().exit(this);
	                Sdk.getInstance().exit(this);
	                return true;
	            }
	            // 如果渠道没有定义退出框，则SDK会返回false
	            new AlertDialog.Builder(this)
	                    .setTitle("退出")
	                    .setMessage("是否退出游戏?")
	                    .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                                Sdk.getInstance().exit(PlatformActivity.this);
	                            }
	                        }).setNegativeButton("取消", null).show();
	            return true;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	    }

	 /**
	  * 用户切换 接口 实现  
	  */
	 public void HXSwitchAccount() {
	        // Switching is done as a logout. Unity learns of it through the LogoutNotifier, which
	        // sends LogoutCallback.
	        runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
		            User.getInstance().logout(PlatformActivity.this);
		        }
	        });
	    }
	 
	 /**
	  * 用户注册信息上报
	  * @param role_id
	  * @param name
	  * @param lv
	  * @param vip
	  * @param server_id
	  * @param server
	  * @param money
	  * @param gName
	  */
	 private void OnGameRegistComplete(final String role_id,final String name,final String lv,final String vip,final String server_id,final String server,final String money,final String gName,final String battle,final String createTime) {
		// Runs on the UI thread; true marks this as a registration report.
		runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameRoleInfo gameRoleInfo = initRoleData(server_id,server,role_id,name,lv,vip,money,gName,battle,createTime);
					// true->注册   false->登陆
					User.getInstance().setGameRoleInfo(PlatformActivity.this, gameRoleInfo, true);
				}
			});
	 	
	 }
	 /**
	  * 用户登录信息上报
	  * @param role_id
	  * @param name
	  * @param lv
	  * @param vip
	  * @param server_id
	  * @param server
	  * @param money
	  * @param gName
	  */
	 private void OnGameLoginComplete(final String role_id,final String name,final String lv,final String vip,final String server_id,final String server,final String money,final String gName,final String battle,final String createTime) {
			// Runs on the UI thread; false marks this as a login report.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameRoleInfo gameRoleInfo = initRoleData(server_id,server,role_id,name,lv,vip,money,gName,battle,createTime);
					// true->注册   false->登陆
					User.getInstance().setGameRoleInfo(PlatformActivity.this, gameRoleInfo, false);
				}
			});
		}
	 
	private String timestamp() {
    	return  (System.currentTimeMillis() / 1000)+"";
    }
    
    /**
     * 获取子渠道
     * @param channel_type
     * @return sonPlatformId
   */
    private String sonPlatformId(int channel_type){
    	// A channel type of zero or less yields the base id. A positive type is appended, so 7
    	// gives ANSZQXDACHEN7.
    	Log.e("HXSDK", "渠道号  ：  " + channel_type);
		String sonPlatformId = "ANSZQXDACHEN";
		if(channel_type <= 0){
			return sonPlatformId;
		}
	    Extend.getInstance().getDeviceID(this);
	    sonPlatformId = "ANSZQXDACHEN" + channel_type;
		return sonPlatformId;
    }
	/*
	 * 支付方法
	 */
	public void HXPay(final int money, final String product_name, final String name,
			final String role_id, final String yuanbao, final String order_id, final String server,
			final String notud, final String serverID, final String  roleLevel, final String vipLevel,
			final String profession,final String itemid
			,final String produceDesc,final String extInfo,final String power,final String time) {
		
		// The order is built and paid on the UI thread. Any exception there, including one from
		// the SDK call, sends PayCallback with ret -1 to Unity.
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("HaoXinSDK", "productName:" + product_name + " , appOrderId" + order_id);
                   
                    OrderInfo info = new OrderInfo();
					info.setCpOrderID(order_id);
					info.setGoodsName(product_name);
					info.setGoodsDesc(produceDesc);
					info.setCount(money);
					info.setAmount(money);
					info.setGoodsID(itemid);
					Log.e("itemid",itemid);
					info.setExtrasParams(extInfo);
					// The role info for payment uses a balance of "0" and passes the profession
					// argument in the partyName position.
					Payment.getInstance().pay(PlatformActivity.this,info , initRoleData(serverID,server,role_id,name,roleLevel,vipLevel,"0",profession,power,time));
                } catch (Exception e) {
                	String params = "{\"methodName\":\"PayCallback\",\"ret\":-1}";
	                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", params);
                }
            }
        });
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The SDK receives onCreate before notifiers are registered and init begins.
    	Sdk.getInstance().onCreate(this);
		Log.e("Unity: ", "-------------------------- PlatformActivity : onCreate");
        mactivity = this;
        // ADJUST_NOTHING stops the window from resizing or panning for the soft keyboard. It is
        // applied again in onStart and onResume.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        FindSubPackage();
        init();
    }
    
    private void init(){
    	// Notifiers are registered before Sdk.init so the init result callback is already in place
    	// when init completes.
    	sdkInit();
    	//quick sdk init
    	QuickInit();
    }
    //quick sdk init
    private void QuickInit()
    {
    	// Posted to the UI thread. This method is also called again from the init failure
    	// callback.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			Log.e("quick初始化=====", "eeeeeee");
    			//初始化Sdk
    			Sdk.getInstance().init(PlatformActivity.this, Product_Code, Product_Key);
    		}
    	});
    }
    
    private void sdkInit() {
        /**
		 * 其中init为初始化回调，在回调中写入相应初始化结束后相关处理
		 */
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            // 初始化成功回调
            @Override
            public void onSuccess() {
                Log.i("HaoXinSdk", "初始化成功");
                // Marks init done, then starts a login that Unity requested earlier while init was
                // still pending.
                isInitSuccess = true;
                if(isCallLogin){
	        		HXLogin();
	        	}
            }
            // 初始化失败回调，失败后重新初始化
            @Override
            public void onFailed(String message, String trace) {
                Log.i("HaoXinSdk", "初始化失败 message : " + message + "   trace : " + trace);
                isInitSuccess = false;
                // Each failure posts another init with the same product code and key.
                QuickInit();
            }
        });
        
        /**
         * 其中login为登录结果回调监听，SDKHelper为接收回调的类名，其中LoginCallback为接收
         * 	登录结果的回调函数名
         */
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            // 登录成功回调
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The real-name query is posted first. The UID and token are then sent to Unity in
                // LoginCallback.
                verifyRealName();
                String loginParams = "{\"methodName\":\"LoginCallback\",\"platform_id\":\""
                        + userInfo.getUID()
                        + "\",\"token\":\""
                        + userInfo.getToken()
                        + "\"}";
                        UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", loginParams);
            }

            
            // Cancel and failure are only logged; Unity receives nothing.
            @Override
			public void onCancel() {//取消
				Log.i("HaoXinSdk", "取消登陆");
			}
			// 登录失败回调
            @Override
            public void onFailed(String message, String trace) {
                Log.i("HaoXinSdk" , "登录失败 message : " + message + "   trace : " + trace);
            }
        });

        /**
         * 其中logout为退出监听，SDKHelper为接收回调的类名，其中LogoutCallback为接收
         * 	退出登录状态的回调函数名
         */
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            // 注销成功回调
            @Override
            public void onSuccess() {
                // A successful logout is reported as LogoutCallback with no other fields.
                String loginParams = "{\"methodName\":\"LogoutCallback\"}";
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", loginParams);
            }

            // 注销失败回调
            @Override
            public void onFailed(String message, String trace) {
                Log.i("QuickSDK", "注销失败  message : " + message + "   trace : " + trace);
            }
        });
        
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			// 切换账号成功回调
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.i("QuickSDK", "切换账号成功");
			    // A successful switch is reported to Unity as LogoutCallback, and the new UserInfo
			    // is not passed on.
			    String loginParams = "{\"methodName\":\"LogoutCallback\"}";
		        UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", loginParams);
			}

			//切换账号取消回调
			@Override
			public void onCancel() {
				Log.i("QuickSDK", "切换账号取消");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.i("QuickSDK", "切换账号失败  message : " + message + "   trace : " + trace);
			}
		});
        
        /**
         * 其中pay为支付结果监听，SDKHelper为接收回调的类名，其中PayCallback为接收
         * 	支付结果的回调函数名
         */
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            // 支付成功回调
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {
                //ret = 0 支付成功， ret = -1 支付失败
                String params = "{\"methodName\":\"PayCallback\",\"ret\":0}";
                // ret 0 means success and the failure callback sends ret -1. Cancel only logs and
                // sends nothing.
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", params);

                Log.e("HaoXinSdk", "========支付成功========= sdkOrderID : " + sdkOrderID +" === cpOrderID : " +cpOrderID);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.i("QuickSDK", "支付取消");
            }

            @Override
            public void onFailed(String sdkOrderID, String cpOrderID, String extrasParams) {
                String params = "{\"methodName\":\"PayCallback\",\"ret\":-1}";
                UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", params);
            }

        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            // 退出成功回调
            @Override
            public void onSuccess() {
                // finish followed by System.exit(0) ends the whole process.
                finish();
                System.exit(0);
            }
            // 退出失败回调
            @Override
            public void onFailed(String returnCode, String errorMsg) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super and then forwards the same event to the SDK.
        Sdk.getInstance().onStart(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on so SDK screens started from this activity receive them.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    //登录方法
    public void HXLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login result arrives at the LoginNotifier registered in sdkInit.
                User.getInstance().login(PlatformActivity.this);
            }
        });
        
    }
    //实名认证用法
    private void verifyRealName(){
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    		// 判断是否SDK是否有实名认证的功能
        	if (Extend.getInstance().isFunctionSupported(105)) {
	        // 执行实名信息查询的接口
	        Extend.getInstance().callFunctionWithParamsCallBack(PlatformActivity.this, 105, 
		        	new BaseCallBack() {

	        		@Override
	        		public void onSuccess(Object... data){
	        			// The first data element is cast to JSONObject and logged. Reading fields
	        			// that are missing throws JSONException, which is ignored.
	        			if(null != data && data.length > 0){
	        				JSONObject json = (JSONObject)data[0];
	        					Log.d("json","==========" + json.toString());
	        				      try {
	        				    	  json.getString("uid");
	        				    	  json.getInt("age");
	        				    	  json.getBoolean("realName");
	        				    	  json.getBoolean("resumeGame");
	        				    	  json.getString("other");
	        				      } catch (JSONException e) {
	        				      // 字段缺失时忽略
	        				      }
	        				}
	        			}
	        			@Override
	        			public void onFailed(Object... data) {
	        			}
	        		});
        		}
    			}
    		});
    }

}
