/*
 * Binds the free-text row at the end of the special-need list. It restores saved content and its
 * character count, and limits typing to 50 characters through an input filter. On every edit it
 * updates the counter and passes the full text to the item's callback, so the holder of that
 * callback always has the latest content.
 */
package com.velralio.hotel.activity.specialneed.item_view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.activity.specialneed.item.SpecialNeedEndItem;
import com.velralio.hotel.recyclerview.MultiItemView;
import com.velralio.hotel.recyclerview.ViewHolder;

import java.util.regex.Pattern;

public class SpecialNeedEndItemView extends MultiItemView<SpecialNeedEndItem> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.ih_activity_special_need_end_item;
    }

    @Override
    public void onBindView(@NonNull ViewHolder holder, @NonNull SpecialNeedEndItem item, int position) {
        // Only non-empty saved content is written back; the counter shows its length, e.g. "no
        // smoking" gives 10.
        if(!TextUtils.isEmpty(item.specialNeedsContent)){
            holder.setText(R.id.editText,item.specialNeedsContent+"");
            holder.setText(R.id.text_num,item.specialNeedsContent.length()+"");
        }
        EditText editText = holder.getView(R.id.editText);
        editText.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // count adds the whole existing text to the incoming text; with 45 characters
                // already present and a 10-character paste, count is 55, so the over-limit branch
                // keeps only 50 - 45 = 5 characters of the paste.
                int count = dest.length() + source.length();
                String tempStr = source.toString();
                boolean rs =Pattern.matches("",tempStr);
                if (count > 50) {
                    if (rs){
                        ToastUtil.showText(holder.getConvertView().getContext(),"您最多可输入50字");
                        int sourceCount = 0;
                        if(source.length() >= 50 - dest.length()){
                            sourceCount = 50 - dest.length();
                        } else{
                            sourceCount = source.length();
                        }
                        return source.toString().substring(0, sourceCount);
                    } else {
                        // Returning an empty sequence from the filter drops the whole insertion,
                        // after warning about the 50-character limit.
                        ToastUtil.showText(holder.getConvertView().getContext(),"您最多可输入50字");
                        return "";
                    }
                } else {
                    if (rs) {
                        return source.toString();
                    }
                    // Under the limit, input that fails the pattern check is also dropped, with a
                    // warning against Chinese or disallowed characters.
                    ToastUtil.showText(holder.getConvertView().getContext(),"请勿输入中文及非法字符");
                    return "";
                }
            }
        } });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The callback receives the whole text after each change, not just the edited
                // part; with no callback attached, the counter is not updated either.
                if(s!=null && item.specailNeed!=null){
                    holder.setText(R.id.text_num,s.toString().length()+"");
                    item.specailNeed.onContentChanged(s.toString());
                }
            }
        });
    }
}
