/*
 * An empty type that declares no fields or methods.
 */
package com.valvobex.center.bean;

public class RoleBean {
}
