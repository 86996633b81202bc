/*
 * Builds a custom title bar as a RelativeLayout that holds a centered title, a left image with a
 * left label, and a right label that can carry a drawable. The constructor first reads XML
 * attributes into fields, then creates the child views from those fields and wires their clicks.
 * Later setters update both the field and the live child view. A click on the left image closes
 * the host Activity when the back flag is set and otherwise goes to a caller's listener. The home
 * flag does the same for the title and the right label, so the context must be an Activity for the
 * closing path to work.
 */
package com.melbelia.waytravel.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.waytravel.R;

public class Toolbar extends RelativeLayout {
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    /**
     * The initial values of these fields are the fallbacks used when an attribute is absent from
     * XML, because getAttr only overwrites the attributes it finds.
     */
    private String title = "";
    private String leftText = "";
    private String rightText = "";
    @DrawableRes
    private int leftDrawable = R.drawable.back_icon;
    @DrawableRes
    private int rightDrawable = android.R.color.transparent;
    private ImageView ivLeft;
    /**
     * The color fields hold color resource ids, not ARGB values; each is resolved through
     * ContextCompat.getColor when it is applied.
     */
    @ColorRes
    private int titleColor = R.color.white;
    @ColorRes
    private int leftTextColor = R.color.white;
    @ColorRes
    private int rightTextColor = R.color.white;
    /**
     * This is handed to setBackgroundResource, so it must name a color or drawable resource rather
     * than a raw color.
     */
    private int backgroundColor = android.R.color.transparent;
    private boolean isBack = true;
    private boolean isHome = false;
    /**
     * Zero means unset: the right label then uses 14 sp and the title uses 18 sp, both at creation
     * and in the size setters.
     */
    private int rightSize = 0;
    private int titleSize = 0;

    /**
     * Listeners are read when a click happens, so setting or clearing one after construction takes
     * effect on the next click. When the matching flag is off, a null listener makes the click do
     * nothing.
     */
    private OnClickListener leftListener = null;
    private OnClickListener rightListener = null;
    private OnClickListener titleListener = null;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getAttr must run before init, because every init step reads the fields that getAttr
        // fills.
        getAttr(context, attrs);
        init();

    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);
        // The loop visits only the attributes present in XML. A fallback passed to getResourceId
        // applies only when a present attribute is not a resource reference; titleColor would then
        // become black instead of its white field default.
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);

            if (index == R.styleable.Toolbar_title) {
                title = ta.getString(index);
            } else if (index == R.styleable.Toolbar_isBack) {
                isBack = ta.getBoolean(index, false);
            } else if (index == R.styleable.Toolbar_isHome) {
                isHome = ta.getBoolean(index, false);
            } else if (index == R.styleable.Toolbar_leftText) {
                leftText = ta.getString(index);
            } else if (index == R.styleable.Toolbar_leftDrawable) {
                leftDrawable = ta.getResourceId(index, R.drawable.back_icon);
            } else if (index == R.styleable.Toolbar_rightText) {
                rightText = ta.getString(index);
            } else if (index == R.styleable.Toolbar_rightDrawable) {
                rightDrawable = ta.getResourceId(index, android.R.color.transparent);
            } else if (index == R.styleable.Toolbar_titleColor) {
                titleColor = ta.getResourceId(index, R.color.black);
            } else if (index == R.styleable.Toolbar_leftTextColor) {
                leftTextColor = ta.getResourceId(index, R.color.gray);
            } else if (index == R.styleable.Toolbar_rightTextColor) {
                rightTextColor = ta.getResourceId(index, R.color.gray);
            } else if (index == R.styleable.Toolbar_backgroundColor) {
                backgroundColor = ta.getResourceId(index, android.R.color.transparent);
            } else if (index == R.styleable.Toolbar_titleSize) {
                titleSize = ta.getInt(index, 18);
            } else if (index == R.styleable.Toolbar_rightSize) {
                rightSize = ta.getInt(index, 16);
            }
        }

        // Recycling returns the TypedArray to the framework, so it must not be read after this
        // call.
        ta.recycle();
    }

    private void init() {
        // setPadding takes raw pixels, so the 24 is not scaled by screen density.
        setPadding(24, 0, 24, 0);
        setBackgroundResource(backgroundColor);
        // Children are added as title, then left, then right, so the left and right views are
        // drawn above the title where they overlap.
        initTitle();
        initLeft();
        initRight();
        // Click handlers are attached last because they refer to views that the init calls above
        // create.
        initListener();

    }

    private void initListener() {
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBack is checked on every click, so setBack applies at once; while it is true,
                // leftListener is never called.
                if (isBack) {
                    ((Activity) getContext()).finish();
                } else {
                    if (leftListener != null) leftListener.onClick(v);
                }
            }
        });

        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHome controls both the right label and the title, so one flag switches both to
                // closing the Activity.
                if (isHome) {
                    ((Activity) getContext()).finish();
                } else {
                    if (rightListener != null) rightListener.onClick(v);
                }
            }
        });
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHome) {
                    ((Activity) getContext()).finish();
                } else {
                    if (titleListener != null) titleListener.onClick(v);
                }
            }
        });
    }


    private void initRight() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvRight = new TextView(getContext());
        tvRight.setLayoutParams(layoutParams);
        tvRight.setText(rightText);
        // The int overload of setTextSize interprets the value as sp.
        if (rightSize != 0)
            tvRight.setTextSize(rightSize);
        else
            tvRight.setTextSize(14);
        tvRight.setTextColor(ContextCompat.getColor(getContext(),rightTextColor));
        tvRight.setGravity(Gravity.CENTER);
        // The drawable sits to the left of the right label's text. The default transparent color
        // resource yields a drawable that shows nothing.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),rightDrawable), null, null, null);

        addView(tvRight);
    }

    private void initLeft() {
        // ivLeft and tvLeft share this one LayoutParams instance, so both sit at the parent's left
        // edge, centered vertically. tvLeft gets no click handler.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeft = new ImageView(getContext());
        ivLeft.setLayoutParams(layoutParams);
        ivLeft.setImageResource(R.mipmap.ic_launcher);
        ivLeft.setImageResource(leftDrawable);
        addView(ivLeft);
        tvLeft = new TextView(getContext());
        tvLeft.setLayoutParams(layoutParams);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(ContextCompat.getColor(getContext(),leftTextColor));
        addView(tvLeft);
    }

    private void initTitle() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitle = new TextView(getContext());
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setText(title);
        if (titleSize != 0)
            tvTitle.setTextSize(titleSize);
        else
            tvTitle.setTextSize(18);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(),titleColor));
        addView(tvTitle);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter writes the field and the live view, which is possible any time after
     * construction because the constructor creates every view.
     */
    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        tvLeft.setText(leftText);
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        tvRight.setText(rightText);
    }


    public int getTitleColor() {
        return titleColor;
    }

    /**
     * This expects a color resource id, since ContextCompat.getColor resolves it; a packed ARGB
     * value would not be looked up as intended.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        tvTitle.setTextColor(ContextCompat.getColor(getContext(),titleColor));
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        tvLeft.setTextColor(ContextCompat.getColor(getContext(),leftTextColor));
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        tvRight.setTextColor(ContextCompat.getColor(getContext(),rightTextColor));
    }

    public void setLeftListener(OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(OnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setTitleListener(OnClickListener titleListener) {
        this.titleListener = titleListener;
    }

    public boolean isBack() {
        return isBack;
    }

    /**
     * No view changes here; only the next click on the left image sees the new value.
     */
    public void setBack(boolean back) {
        isBack = back;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public int getRightSize() {
        return rightSize;
    }

    public void setRightSize(int rightSize) {
        this.rightSize = rightSize;
        // Zero here falls back to 14 sp, as in initRight.
        if (rightSize != 0)
            tvRight.setTextSize(rightSize);
        else
            tvRight.setTextSize(14);
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        // Zero falls back to 18 sp, matching initTitle.
        if (titleSize != 0)
            tvTitle.setTextSize(titleSize);
        else
            tvTitle.setTextSize(18);
    }

    /**
     * This returns the live right label. Changing its text directly does not update rightText, so
     * getRightText can then differ from what is shown.
     */
    public TextView getTvRight() {
        return tvRight;
    }
}
