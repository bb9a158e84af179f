/*
 * Empty public class with no fields or methods.
 */
package com.telriren.szqxdachen;

public class AccessRequest {

}
