/*
 * A title bar layout that inflates the common title bar into itself, finds its centre title, left
 * and right text and image children, and applies any TitlebarView attributes set in XML. Taps on
 * the left and right containers go to one onViewClick callback. The callback is read at tap time,
 * so it can be registered after construction, and taps with none registered are dropped. After
 * construction, public setters change text, text size in sp, images and visibility.
 */
package com.cs.party.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.party.R;

/**
 * 自定义标题栏控件
 */
public class TitleBar extends RelativeLayout {
    //标题
    private TextView mTitle;
    //左侧文字
    private TextView leftTitle;
    //右侧文字
    private TextView rightTitle;
    //左侧图片
    private ImageView leftImg;
    //右侧图片
    private ImageView rightImg;
    //左右布局
    private LinearLayout layout_left,layout_right;
    public TitleBar(Context context) {
        // With null attrs and a zero default style, the styled array has no set indices, so the
        // loop applies nothing and the layout's own defaults remain.
        this(context,null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children to this view; findViewById in
        // initView depends on that having happened first.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
        // Must run before the attribute loop, which writes through the fields it assigns.
        initView();
        // Only attributes set in XML or a style are visited. getIndex gives each one's position in
        // TitlebarView. Unlisted indices are ignored.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.TitlebarView,defStyleAttr,0);
        for (int i=0;i<a.getIndexCount();i++){
            int attr=a.getIndex(i);
           // 按 TitlebarView 中属性的下标处理
           switch (attr){
               case R.styleable.TitlebarView_bar_center_color:
                   // The attribute is known to be set here, so the black default only applies if
                   // its value does not resolve to a color.
                   mTitle.setTextColor(a.getColor(attr,Color.BLACK));
                   break;
               case R.styleable.TitlebarView_bar_center_text:
                   mTitle.setText(a.getString(attr));
                   break;
               case R.styleable.TitlebarView_bar_left_image:
                   leftImg.setImageResource(a.getResourceId(attr,0));
                   break;
               case R.styleable.TitlebarView_bar_left_text:
                   leftTitle.setText(a.getString(attr));
                   break;
               case R.styleable.TitlebarView_bar_left_text_color:
                   leftTitle.setTextColor(a.getColor(attr,Color.BLACK));
                   break;
               case R.styleable.TitlebarView_bar_right_image:
                   rightImg.setImageResource(a.getResourceId(attr,0));
                   break;
               case R.styleable.TitlebarView_bar_right_text:
                   rightTitle.setText(a.getString(attr));
                   break;
               case R.styleable.TitlebarView_bar_right_text_color:
                   rightTitle.setTextColor(a.getColor(attr,Color.BLACK));
                   break;
           }
        }
        // The array goes back to the pool here and must not be read after this call.
        a.recycle();

        layout_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mClick is read on each tap rather than captured at construction, so a later
                // setOnViewClick call still takes effect.
                if (mClick!=null)
                mClick.leftClick();
            }
        });

        layout_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick!=null)
                mClick.rightClick();
            }
        });
    }

    /**
     * Binds the fields to children of the inflated layout by id.
     */
    public void initView(){
        leftTitle = findViewById(R.id.common_title_left_title);
        leftImg = findViewById(R.id.common_title_left_img);

        mTitle = findViewById(R.id.common_title_m_title);
        
        rightImg = findViewById(R.id.common_title_right_img);
        rightTitle = findViewById(R.id.common_title_right_title);

        layout_left= findViewById(R.id.common_title_left);
        layout_right= findViewById(R.id.common_title_right);
    }
    /**
     * Holds only one listener; each call replaces the previous one, and passing null stops the
     * forwarding.
     */
    private onViewClick mClick;
    public void setOnViewClick(onViewClick click){
        mClick=click;
    }

    /**
     * leftClick fires for a tap anywhere in the left container, whether on its text or its image;
     * rightClick works the same way for the right container.
     */
    public interface  onViewClick{
        public void leftClick();
        public void rightClick();
    }

    public void setTitle(String titleName) {
        // Null or empty input leaves the current text in place, so this cannot clear the title.
        if (!TextUtils.isEmpty(titleName))
            mTitle.setText(titleName);
    }

    public void setLeftText(String text) {
        if (!TextUtils.isEmpty(text))
            leftTitle.setText(text);
    }

    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text))
            rightTitle.setText(text);
    }
    /**
     * The size is read as scaled pixels; for example 18 gives 18sp, which grows with the user's
     * font scale.
     */
    public void setTitleSize(int size){
        if (mTitle!=null)
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }
    public void setLeftTextSize(int size){
        if (leftTitle!=null)
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }
    public void setRightTextSize(int size){
        if (rightTitle!=null)
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }
    public void setLeftDrawable(int res){
        if (leftImg!=null)
        leftImg.setImageResource(res);
    }
    public void setRightDrawable(int res){
        if (rightImg!=null)
        rightImg.setImageResource(res);
    }
    /**
     * Only the left image is removed; the left text stays visible and its container still sends
     * leftClick.
     */
    public void hideLeftBtn() {
        if (leftImg!=null)
        leftImg.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the right text's space in the layout, while GONE on the image removes its
     * space; the right container still sends rightClick.
     */
    public void hideRightBtn() {
        if (rightTitle!=null)
        rightTitle.setVisibility(View.INVISIBLE);
        if (rightImg!=null)
        rightImg.setVisibility(View.GONE);
    }

    public ImageView getRightButton() {
        return rightImg;
    }



}
