/*
 * A vertical timeline of nodes, each an inflated row with content, time and description text, a
 * circle icon, and line segments above and below. addNode appends a node to both the nodes list
 * and the layout, then re-types every node by its position. The first node gets a big blue circle
 * and blue text, the end nodes hide their outer line, and a lone node hides both lines. The nodes
 * list mirrors the child views, so clearAllNode empties both together.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.hotel.ui.R;

import java.util.ArrayList;

/************************** 
 * 功能 :竖直方向上的进度条
 **************************/
public class MyElongVerticalProgressView extends LinearLayout {

    /**
     * Nodes in the same order as the child views; a node's position in this list decides its type.
     */
    private ArrayList<MyElongVerticalNode> nodes;

    private Context context;

    public MyElongVerticalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        nodes = new ArrayList<MyElongVerticalProgressView.MyElongVerticalNode>();
    }

    /**
     * Recomputes every node's type from its index; for three nodes, index 0 is TOP, 1 is NORMAL
     * and 2 is BOTTOM.
     */
    private void autoSetAllNodesType(ArrayList<MyElongVerticalNode> nodeList) {
        int size = nodeList.size();
        for (int i = 0; i < size; i++) {
            MyElongVerticalNode myelongverticalnode = nodeList.get(i);
            // Checked first so that a single node gets ONLYONE, with no lines, rather than TOP.
            if (size == 1) {
                myelongverticalnode.setNodeType(MyElongNodeTypeEnum.ONLYONE_NODE);
            } else if (i == 0) {
                myelongverticalnode.setNodeType(MyElongNodeTypeEnum.TOP_NODE);
            } else if (i == size - 1) {
                myelongverticalnode.setNodeType(MyElongNodeTypeEnum.BOTTOM_NODE);
            } else {
                myelongverticalnode.setNodeType(MyElongNodeTypeEnum.NORMAL_NODE);
            }
        }
    }

    /**
     * 添加节点
     * 
     * @param content
     *            内容
     * @param time
     *            时间
     * @param desc
     *            描述
     */
    public void addNode(String content, String time, String desc) {
        MyElongVerticalNode myelongverticalnode = new MyElongVerticalNode(context, content, time, desc);
        nodes.add(myelongverticalnode);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myelongverticalnode.setLayoutParams(layoutparam);
        addView(myelongverticalnode);
        // All nodes are re-typed because an append changes the old last node: with four nodes,
        // index 2 turns from BOTTOM to NORMAL and shows its lower line again.
        autoSetAllNodesType(nodes);
    }

    /**
     * 清除所有节点
     */
    public void clearAllNode() {
        // Both the views and the list are cleared, so later additions start again at index 0.
        removeAllViews();
        nodes.clear();
    }

    /**
     * One timeline row; its type only toggles the lines and, for the first node, switches to the
     * big circle and blue text.
     */
    class MyElongVerticalNode extends RelativeLayout {

        private Context context;

        private TextView nodeContent;

        private TextView nodeDesc;

        private ImageView nodeImage;

        private TextView nodeTime;

        private View topLine;

        private View bottomLine;

        public MyElongVerticalNode(Context context) {
            super(context);
            this.context = context;
            initView();
        }

        /**
         * initView runs first because the setters write into the child TextViews it looks up.
         */
        public MyElongVerticalNode(Context context, String content, String time,
                String desc) {
            super(context);
            this.context = context;
            initView();
            setContent(content);
            setTime(time);
            setDesc(desc);
        }

        /**
         * Inflates the node layout into this view and caches its children; every node starts with
         * the small circle and both lines drawn, which the BOTTOM and NORMAL types keep.
         */
        public void initView() {
            LayoutInflater.from(context).inflate(R.layout.myelong_custom_vertical_node_view, this);
            this.nodeImage = ((ImageView) findViewById(R.id.node_img));
            this.nodeContent = ((TextView) findViewById(R.id.node_content));
            this.nodeTime = ((TextView) findViewById(R.id.node_time));
            this.nodeDesc = ((TextView) findViewById(R.id.node_desc));
            this.topLine = findViewById(R.id.topline);
            this.bottomLine = findViewById(R.id.bottomline);
            this.nodeImage.setImageResource(R.drawable.flow_small_blue_circle);
            this.topLine.setBackgroundResource(R.drawable.flow_small_blue_line);
            this.bottomLine.setBackgroundResource(R.drawable.flow_small_blue_line);
        }

        public void setContent(String content) {
            this.nodeContent.setText(content);
        }

        public void setDesc(String desc) {
            this.nodeDesc.setText(desc);
        }

        /**
         * 设置类型
         * 
         * @param nodeType
         *            节点类型：顶部，中间，底部，唯一
         */
        public void setNodeType(MyElongNodeTypeEnum nodeType) {
            // TOP and ONLYONE differ only in the lower line; both hide the upper line and recolor
            // all three texts.
            switch (nodeType) {
            case TOP_NODE:
                this.topLine.setVisibility(View.INVISIBLE);
                this.bottomLine.setVisibility(View.VISIBLE);
                this.nodeImage.setImageResource(R.drawable.flow_big_blue_circle);
                this.nodeContent.setTextColor(context.getResources().getColor(
                        R.color.myelong_flow_now_blue_color));
                this.nodeTime.setTextColor(context.getResources().getColor(
                        R.color.myelong_flow_now_blue_color));
                this.nodeDesc.setTextColor(context.getResources().getColor(
                        R.color.myelong_flow_now_blue_color));
                break;
            case ONLYONE_NODE:
                this.topLine.setVisibility(View.INVISIBLE);
                this.bottomLine.setVisibility(View.INVISIBLE);
                this.nodeImage.setImageResource(R.drawable.flow_big_blue_circle);
                this.nodeContent.setTextColor(context.getResources().getColor(
                        R.color.myelong_flow_now_blue_color));
                this.nodeTime.setTextColor(context.getResources().getColor(
                        R.color.myelong_flow_now_blue_color));
                this.nodeDesc.setTextColor(context.getResources().getColor(
                        R.color.myelong_flow_now_blue_color));
                break;
            // BOTTOM and NORMAL set only line visibility, keeping the small circle and the text
            // colors from inflation.
            case BOTTOM_NODE:
                this.topLine.setVisibility(View.VISIBLE);
                this.bottomLine.setVisibility(View.INVISIBLE);
                break;
            case NORMAL_NODE:
                this.topLine.setVisibility(View.VISIBLE);
                this.bottomLine.setVisibility(View.VISIBLE);
                break;
            }
        }

        public void setTime(String time) {
            this.nodeTime.setText(time);
        }
    }

    /**
     * Positions a node can take in the timeline, assigned by autoSetAllNodesType.
     */
    public enum MyElongNodeTypeEnum {
        TOP_NODE, NORMAL_NODE, BOTTOM_NODE, ONLYONE_NODE
    }
}
