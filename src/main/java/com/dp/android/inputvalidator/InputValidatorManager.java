/*
 * Declares the rule record: a type code plus its raw values.
 */
package com.dp.android.inputvalidator;

import java.util.ArrayList;

public class InputValidatorManager {

	static class Rule {
		public int ruleType ;
		public ArrayList values = null ;		
	}
}
