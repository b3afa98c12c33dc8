package com.velralio.hotel.entity.Share;

import java.io.Serializable;

public class PromotionSharedCallListener implements Serializable {
}
