/*
 * Holds four integer ratings for a hotel comment, where zero means a rating was not given; a
 * partly filled score makes both isAllFill and isNonFill false.
 */
package com.velralio.myelong.entity.request;

import java.io.Serializable;

/**
 * 点评评分
 * 
 */
public class CommentScore implements Serializable {
	private static final long serialVersionUID = 1L;
	// 1：位置
	public int positionScore;
	// 2：设施
	public int facilityScore;
	// 3：服务
	public int serviceScore;
	// 4：卫生
	public int sanitationScore;

	/**
	 * Compares all four ratings one by one, so scores 5,4,4,3 and 5,4,4,3 match; a null argument
	 * throws NullPointerException.
	 */
	public boolean equals(CommentScore commentScore) {
		return (this.positionScore == commentScore.positionScore
				&& this.facilityScore == commentScore.facilityScore
				&& this.serviceScore == commentScore.serviceScore && this.sanitationScore == commentScore.sanitationScore);

	}

	/**
	 * 是否全部填写
	 */
	public boolean isAllFill() {
		return (positionScore != 0 && facilityScore != 0 && serviceScore != 0 && sanitationScore != 0);
	}
	
	public boolean isNonFill(){
	    return (positionScore == 0 && facilityScore == 0 && serviceScore == 0 && sanitationScore == 0);
	}
}
