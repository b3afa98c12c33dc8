/*
 * Keeps rule lists per field id and reads back the integer values of one rule type.
 */
package com.dp.android.inputvalidator;

import com.dp.android.elong.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class InputValidator {
	public interface IValidator {
		
	} ;
	
	public interface Callback {
		
	} ;
	
	private HashMap<Integer, ArrayList> rules;
	
	public InputValidator() {
		rules = new HashMap<Integer, ArrayList>() ;
		new ArrayList<IValidator>() ;
	}
	
	public Integer[] getRuleValues( Integer id, int type ) {
		ArrayList ruleList = rules.get(id) ;
		// Iterates the lookup result directly, so an id with no rule list throws
		// NullPointerException.
		for ( Object obj: ruleList ) {
			InputValidatorManager.Rule rule = (InputValidatorManager.Rule) obj;
			// Only the first rule of the matching type is used.
			if ( type != rule.ruleType ) continue ;
			
			int len = rule.values.size();
			Integer[] ret = new Integer[len];
			for ( int i = 0; i < len; i++ ) {
				Object s = rule.values.get(i);
				ret[i] = Utils.convertToInt(s, 0);
			}
			return ret ;
		}
		
		// Returned when no rule of the requested type exists.
		return null;
	}
	
}
