/*
 * Declares a public type that has no fields or methods.
 */
package com.qualerel.apmbase.response;

public class SaviorConfig {

}
