/*
 * Binds ad entries to gallery items that show the ad picture. Ads whose jump link is "gotoperson"
 * and that carry a personal trait also get a text overlay chosen by template type. inflateAdvLayer
 * adds the overlay to the item's RelativeLayout root and records it in the ViewHolder stored as
 * the view's tag. When getView reuses a view, it reads that holder and removes the old overlay
 * before binding the new ad.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.Info;
import com.velralio.android.home.entity.PersonalInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Endless ad gallery. getCount reports Integer.MAX_VALUE while there are ads, and every position
 * wraps onto infos by modulo, so the ads repeat while scrolling.
 */
public class HomeAdsGalleryAdapter extends BaseAdapter {
    /**
     * Uses the shared Universal Image Loader singleton.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private List<Info> infos;
    private LayoutInflater inflater;
    /**
     * Read once at construction, then used only to size the image height.
     */
    private int screenWidth;

    public HomeAdsGalleryAdapter(Context context, List<Info> infos) {
        this.inflater = LayoutInflater.from(context);
        this.infos = infos;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Maps a star code to its label. Code "12", null and any unknown code all yield the same
     * label, which is the fallback.
     */
    private String getStarLabel(String str) {
        if ("12".equals(str)) {
            return "经济";
        } else if ("3".equals(str)) {
            return "三星";
        } else if ("4".equals(str)) {
            return "四星";
        } else if ("5".equals(str)) {
            return "五星";
        } else {
            return "经济";
        }

    }

    @Override
    public int getCount() {
        if (infos == null || infos.size() < 1) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        if (infos == null || infos.size() < 1) {
            return null;
        }
        // With 3 ads, position 7 gives 7 % 3 = 1, so the second ad is returned.
        int p = position % infos.size();
        return infos.get(p);
    }

    @Override
    public long getItemId(int position) {
        if (infos == null || infos.size() < 1) {
            return 0;
        }
        // Ids repeat every infos.size() positions, matching the index getItem returns.
        return position % infos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;
        if (convertView == null) {

            view = inflater.inflate(R.layout.hp_home_ads_item, null);

            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.image);
            // The height keeps a 1242:464 ratio to the screen width. For example, a 1080 px screen
            // gives 1080 * 464 / 1242 = 403 px, using integer division. Multiplying first avoids
            // losing precision to truncation.
            holder.image.getLayoutParams().height = screenWidth*464/1242;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused view may still hold the previous ad's overlay, so removing it here keeps at
            // most one overlay per item.
            if (holder.advLayer != null) {
                ((ViewGroup) view).removeView(holder.advLayer);
                holder.advLayer = null;
            }
        }
        // Uses the same modulo wrap as getItem, so the endless position maps back to a real ad.
        Info info = infos.get(position % infos.size());

        // TemplateType = 1：星级广告 = 2：品牌广告 = 3：热门广告
        if ("gotoperson".equals(info.getJumpLink())) {
            // 根据TemplateType确定添加对应的view
            if (info.getPersonaltrait() != null) {
                PersonalInfo personalInfo = info
                        .getPersonaltrait();
                View advLayer;
                TextView tv_price;
                TextView tv_city;
                TextView tv_business;

                SpannableString ss = null;
                // Template types 1 and 3 use one overlay layout and type 2 uses another. Any other
                // value adds no overlay.
                switch (personalInfo.getTemplatetype()) {
                    case 1:
                        advLayer = inflateAdvLayer(personalInfo.getTemplatetype(), view);

                        tv_price = (TextView) advLayer
                                .findViewById(R.id.tv_adv_price_layer_1);
                        tv_city = (TextView) advLayer
                                .findViewById(R.id.tv_adv_city_layer_1);
                        tv_business = (TextView) advLayer
                                .findViewById(R.id.tv_adv_business_layer_1);
                        // Unlike case 2, this reads the star code without a null check.
                        String star = getStarLabel(personalInfo.getStarcode()
                                .getValue());
                        ss = new SpannableString(star + "酒店"
                                + personalInfo.getMinprice().getValue() + "元起");
                        // The text is label + two characters + price + two characters. The span
                        // starts right after the label and the two characters, and covers the
                        // price plus one more character. For example, a two-character label and
                        // price "299" give the span [4, 8), which is "299" and the character after
                        // it.
                        ss.setSpan(new ForegroundColorSpan(0xffffc600), star
                                .length()
                                + 2, star.length()
                                + 2
                                + ("" + personalInfo.getMinprice().getValue())
                                .length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(ss);
                        tv_city.setText(personalInfo.getCityname().getValue());
                        tv_business.setText(personalInfo.getAreaname().getValue());
                        break;
                    case 2:
                        // 品牌类型
                        String starcode = getStarLabel(personalInfo.getStarcode() != null
                                ? personalInfo.getStarcode().getValue() : null);
                        advLayer = inflateAdvLayer(personalInfo.getTemplatetype(), view);

                        tv_price = (TextView) advLayer.findViewById(R.id.tv_adv_price_layer_1);
                        tv_city = (TextView) advLayer.findViewById(R.id.tv_adv_city_layer_1);

                        // The brand name is used when it exists and its purpose is neither 1 nor
                        // 4. Otherwise the star label is used under the same purpose rule. If
                        // neither branch matches, ss stays null and tv_price is given null.
                        if (personalInfo.getBrandname() != null
                                && personalInfo.getBrandname().getPurpose() != 1
                                && personalInfo.getBrandname().getPurpose() != 4) {
                            ss = new SpannableString(
                                    personalInfo.getBrandname().getValue() + "酒店"
                                            + personalInfo.getMinprice().getValue() + "元起");
                            // Same span rule as case 1, offset by the brand name's length instead
                            // of the star label's.
                            ss.setSpan(
                                    new ForegroundColorSpan(0xffffc600),
                                    personalInfo.getBrandname().getValue()
                                            .length() + 2,
                                    personalInfo.getBrandname().getValue()
                                            .length()
                                            + 2
                                            + personalInfo.getMinprice().getValue()
                                            .length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (personalInfo.getStarcode() != null
                                && personalInfo.getStarcode().getPurpose() != 1
                                && personalInfo.getStarcode().getPurpose() != 4) {
                            // The star-label path builds the same text and span as case 1, just
                            // with the null-safe label.
                            ss = new SpannableString(starcode + "酒店"
                                    + personalInfo.getMinprice().getValue() + "元起");
                            ss.setSpan(
                                    new ForegroundColorSpan(0xffffc600),
                                    starcode.length()
                                            + 2,
                                    starcode.length()
                                            + 2
                                            + ("" + personalInfo.getMinprice().getValue()).length()
                                            + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv_price.setText(ss);
                        tv_city.setText(personalInfo.getCityname().getValue());
                        break;
                    case 3:
                        // 热门类型
                        advLayer = inflateAdvLayer(personalInfo.getTemplatetype(), view);

                        tv_price = (TextView) advLayer.findViewById(R.id.tv_adv_price_layer_1);
                        tv_city = (TextView) advLayer.findViewById(R.id.tv_adv_city_layer_1);
                        tv_business = (TextView) advLayer.findViewById(R.id.tv_adv_business_layer_1);
                        // The fixed prefix is 4 characters long, so price "199" gives a span of
                        // [4, 8), covering the price and the character after it.
                        ss = new SpannableString("热门酒店"
                                + personalInfo.getMinprice().getValue() + "元起");
                        ss.setSpan(new ForegroundColorSpan(0xffffc600), "热门酒店"
                                        .length(),
                                "热门酒店".length()
                                        + personalInfo.getMinprice().getValue()
                                        .length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_price.setText(ss);
                        tv_city.setText(personalInfo.getCityname().getValue());
                        tv_business.setText(personalInfo.getAreaname().getValue());
                        break;
                    default:
                        break;
                }
            }
        }
        // The picture is loaded for every ad, whether or not an overlay was added.
        imageLoader.displayImage(info.getPicUrl(), holder.image, displayOptions);
        // Moto X Pro 机型上延迟 100ms
        if (Build.MODEL.contains("Moto X Pro")) {
            // SystemClock.sleep blocks the thread calling getView, normally the UI thread, each
            // time an item is bound on a matching model.
            SystemClock.sleep(100);
        }
        return view;
    }

    /**
     * 根据类型添加不同的浮层view
     */
    private View inflateAdvLayer(int type, View view) {
        // Stays null for types other than 1, 2 and 3. getView only calls this method with those
        // three.
        View advLayer = null;
        if (type == 1 || type == 3) {
            advLayer = inflater.inflate(
                    R.layout.hp_home_adv_layer_filter_1, null);
        } else if (type == 2) {
            advLayer = inflater.inflate(R.layout.hp_home_adv_layer_filter_3,
                    null);
        }
        RelativeLayout relativeLayout = null;
        // The overlay is attached only when the item root is a RelativeLayout. Otherwise it is
        // returned detached, and it is not recorded in the holder.
        if (view instanceof RelativeLayout) {
            relativeLayout = (RelativeLayout) view;
        }
        if (relativeLayout != null) {
            // Adding the overlay without params lets the RelativeLayout give it
            // RelativeLayout.LayoutParams, which the cast below depends on.
            relativeLayout.addView(advLayer);
            ((ViewHolder) view.getTag()).advLayer = advLayer;
            // Centers the overlay over the ad picture.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) advLayer
                    .getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            advLayer.setLayoutParams(params);
        }
        return advLayer;
    }

    /**
     * image is set once when the view is inflated. advLayer is set by inflateAdvLayer and cleared
     * by getView when the view is reused.
     */
    private class ViewHolder {
        public ImageView image;
        public View advLayer;
    }
}
