/*
 * Feeds comment rows to a RecyclerView. Each row shows the commenter's avatar, loaded through
 * ImageLoader with a GlideCircleTransformWithBorder transformation, plus the user name, comment
 * text and creation time. onCreateViewHolder inflates the row layout and caches its child views in
 * ViewHolder, and onBindViewHolder fills them from the comment at that position.
 * EllipsizeLayoutListener is a one-shot layout listener that shows a text in full or cuts it to a
 * line budget and appends a coloured suffix.
 */
package com.velralio.android.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.CommentInfo;
import com.velralio.android.home.ui.GlideCircleTransformWithBorder;
import com.velralio.common.image.ImageLoader;
import com.velralio.lib.ui.view.CustomImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoCommentPopAdapter extends RecyclerView.Adapter<VideoCommentPopAdapter.ViewHolder>{
    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size on it.
     */
    private List<CommentInfo.ListBean> comments;

    public VideoCommentPopAdapter(Context context ,List<CommentInfo.ListBean> comments ) {
        this.comments = comments;
    }

    /**
     * Rebinds the whole list, so rows added or removed since the last call show up.
     */
    public void setComments(List<CommentInfo.ListBean> comments) {
        // Replaces the reference, so later changes to the caller's list show on the next bind.
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_video_comment_pop_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new transformation is built on each bind from GlideCircleTransformWithBorder with the
        // arguments 1 and the colour #8C8C8C, then applied while loading the head image URL.
        MultiTransformation multi = new MultiTransformation(new GlideCircleTransformWithBorder(holder.headImage.getContext(), 1, Color.parseColor("#8C8C8C")));
        ImageLoader.displayTransformed(holder.headImage,comments.get(position).getHead_img_url(),multi);
        holder.userNameText.setText(comments.get(position).getUser_name());
        holder.commentText.setText(comments.get(position).getComment());
        // create_time is read as epoch milliseconds by formatTime.
        holder.commentDateText.setText(formatTime(comments.get(position).getCreate_time()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CustomImageView headImage;
        TextView userNameText;
        TextView commentText;
        TextView commentDateText;

        public ViewHolder(View root) {
            super(root);
            headImage = root.findViewById(R.id.iv_user_head);
            userNameText = root.findViewById(R.id.tv_user_name);
            commentText = root.findViewById(R.id.tv_comment);
            commentDateText = root.findViewById(R.id.tv_comment_date);
            root.findViewById(R.id.view_line);
        }
    }

    /**
     * Formats epoch milliseconds as year-month-day hour:minute in the default time zone, so 0
     * becomes 1970-01-01 00:00 when that zone is UTC. A new formatter is made on each call because
     * SimpleDateFormat is not thread-safe.
     */
    public static String formatTime(long time){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String sd = sdf.format(new Date(time));
        return sd;
    }

    /**
     * All fields are read in onGlobalLayout without checks, so textView, fullText and suffix must
     * be set before the listener is registered.
     */
    static class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        boolean expanded;
        TextView textView;
        String fullText;
        String suffix;
        int maxLines;
        int suffixColor;

        @Override
        public void onGlobalLayout() {
            if (expanded) {
                textView.setText(fullText);
            } else {
                int paddingLeft = textView.getPaddingLeft();
                int paddingRight = textView.getPaddingRight();
                TextPaint measure = textView.getPaint();
                // The suffix width is estimated as text size times character count, then
                // subtracted from the width of maxLines lines. A 500 px view with 20 px padding on
                // each side and 3 lines gives 1380, and a 4-character suffix at a 40 px text size
                // leaves 1220.
                float suffixWidth = measure.getTextSize() * suffix.length();
                float allTextWidth = (textView.getWidth() - paddingLeft - paddingRight) * maxLines - suffixWidth;
                CharSequence ellipsizeStr = TextUtils.ellipsize(fullText, measure, allTextWidth, TextUtils.TruncateAt.END);
                // A shorter result means truncation happened; only then is the suffix appended and
                // coloured from its first character to the end.
                if (ellipsizeStr.length() < fullText.length()) {
                    CharSequence displayText = ellipsizeStr + suffix;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(displayText);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(suffixColor);
                    spannableStringBuilder.setSpan(colorSpan, displayText.length() - suffix.length(), displayText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableStringBuilder);
                } else {
                    textView.setText(fullText);
                }
            }
            // Removed after the first layout pass so the text is set once, not on every later
            // layout.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
