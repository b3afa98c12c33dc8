package com.velralio.myelong.enumerations;

/**
 * The steps of the hotel preference set-up: trip type, preferences, cities (business), reimbursement limit, done.
 */
public enum HomePreferenceStep {
    TYPE_SELECT, PREFERENCE_SELECT, CITY_SELECT, REIMBURSEMENT_SELECT, SET_AND_FINISH
}
