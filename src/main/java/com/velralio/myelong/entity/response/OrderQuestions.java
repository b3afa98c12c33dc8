package com.velralio.myelong.entity.response;

import java.io.Serializable;

/**
 * Questions a traveller may ask about a recent order (shown on its card).
 */
public class OrderQuestions implements Serializable {
}
