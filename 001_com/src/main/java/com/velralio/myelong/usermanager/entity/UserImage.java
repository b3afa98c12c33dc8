package com.velralio.myelong.usermanager.entity;

import java.io.Serializable;

/**
 * One picture of the user's profile (the login and user-info answers' imageInfoList), kept as the
 * server sends it; no screen reads its fields yet.
 */
public class UserImage implements Serializable {
	private static final long serialVersionUID = 1L;
}
