/*
 * Walks hotel list, room-type product and hotel detail responses, mutating them in place. For
 * every flash-sale or recommendation info it reads the countdown and passes that same value to
 * setCountdown. Null responses, lists and info objects are skipped. The two larger walks run
 * inside a try block that prints and swallows any exception, which ends that walk early.
 */
package com.velralio.hotel.utils;

import com.velralio.hotel.entity.FlashSaleInfo;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.GetHtRpByRoomTypeV6Resp;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.RatePlanInfoV6;
import com.velralio.hotel.entity.RecInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomTypeInfoV6;

import java.util.List;

/**
 * 将响应中限时抢购、推荐信息的倒计时重新写入
 */
public class HotelUtilsCountDownTime {

    /**
     * Only flash-sale info is handled at list level; a null item is skipped without stopping the
     * loop.
     */
    public static void applyCountdownToHotelList(HotelListResponse response) {
        if (response != null && response.HotelList != null) {
            for (int i = 0; i < response.HotelList.size(); i++) {
                HotelListItem item = response.HotelList.get(i);
                if (item == null) {
                    continue;
                }
                if (item.getFlashSaleInfo() != null) {
                    FlashSaleInfo flashSaleInfo = item.getFlashSaleInfo();
                    // The value read is handed back as is; any effect comes from setCountdown
                    // itself.
                    flashSaleInfo.setCountdown(flashSaleInfo.getCountdown());
                }
            }
        }
    }

    /**
     * Each Room's rate plan may hold flash-sale info. List entries are dereferenced without a null
     * check, and nothing in this method catches an exception.
     */
    public static void applyCountdownToProducts(GetHotelProductsByRoomTypeResp resp) {
        if (resp == null) {
            return;
        }
        if (resp.getProducts() != null) {
            List<Room> products = resp.getProducts();
            if (products != null) {
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getRatePlanInfo() != null) {
                        FlashSaleInfo flashSaleInfo = products.get(i).getRatePlanInfo().getFlashSaleInfo();
                        if (flashSaleInfo != null) {
                            flashSaleInfo.setCountdown(flashSaleInfo.getCountdown());
                        }
                    }
                }
            }
        }
    }

    public static void applyCountdownToHtRpProducts(GetHtRpByRoomTypeV6Resp resp) {
        if (resp == null) {
            return;
        }
        // An exception in the loop is printed and swallowed; later products are then left
        // untouched and the method returns normally.
        try {
            if (resp.getProducts() != null) {
                List<HotelProductInfoV6Rp> products = resp.getProducts();
                if (products != null) {
                    for (int i = 0; i < products.size(); i++) {
                        // Recommendation and flash-sale countdowns are handled independently, so a
                        // missing RecInfo does not skip the flash sale.
                        if (products.get(i).getRpInfo() != null) {
                            RecInfo recInfo = products.get(i).getRpInfo().getRecInfo();
                            if (recInfo != null) {
                                recInfo.setCountdown(recInfo.getCountdown());
                            }
                            FlashSaleInfo flashSaleInfo = products.get(i).getRpInfo().getFlashSaleInfo();
                            if (flashSaleInfo != null) {
                                flashSaleInfo.setCountdown(flashSaleInfo.getCountdown());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyCountdownToHotelDetails(HotelDetailsResponseNew details) {
        if (details == null) {
            return;
        }
        try {
            // Proceeds if any of the three collections exists; each is then null-checked on its
            // own.
            if (details.getProducts() != null || details.getPreProducts() != null || details.getRoomTypes() != null) {
                // Pre-products get only their flash-sale countdown, while the main products below
                // also carry recommendation info.
                List<HotelProductInfoV6> preProducts = details.getPreProducts();
                if (preProducts != null) {
                    for (int i = 0; i < preProducts.size(); i++) {
                        if (preProducts.get(i).getRpInfo() != null) {
                            FlashSaleInfo flashSaleInfo = preProducts.get(i).getRpInfo().getFlashSaleInfo();
                            if (flashSaleInfo != null) {
                                flashSaleInfo.setCountdown(flashSaleInfo.getCountdown());
                            }
                        }
                    }
                }
                List<HotelProductInfoV6> products = details.getProducts();
                if (products != null) {
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).getRpInfo() != null) {
                            RecInfo recInfo = products.get(i).getRpInfo().getRecInfo();
                            if (recInfo != null) {
                                recInfo.setCountdown(recInfo.getCountdown());
                            }
                            FlashSaleInfo flashSaleInfo = products.get(i).getRpInfo().getFlashSaleInfo();
                            if (flashSaleInfo != null) {
                                flashSaleInfo.setCountdown(flashSaleInfo.getCountdown());
                            }
                        }
                    }
                }
                // Nested walk over every product of every room type. It skips room types without
                // products and products without a rate plan or flash sale.
                if (details.getRoomTypes() != null && details.getRoomTypes().size() > 0) {
                    for (int i = 0; i < details.getRoomTypes().size(); i++) {
                        if (details.getRoomTypes().get(i).getProducts() != null) {
                            for (int j = 0; j < details.getRoomTypes().get(i).getProducts().size(); j++) {
                                RatePlanInfoV6 rpInfo = details.getRoomTypes()
                                        .get(i).getProducts().get(j).getRpInfo();
                                if (rpInfo != null && rpInfo.getFlashSaleInfo() != null) {
                                    FlashSaleInfo flashSaleInfo = rpInfo.getFlashSaleInfo();
                                    if (flashSaleInfo != null) {
                                        flashSaleInfo.setCountdown(flashSaleInfo.getCountdown());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
