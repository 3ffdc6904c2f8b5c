/*
 * Button that reads start, end, top and bottom compound drawables from its
 * SupportVectorDrawablesButton XML attributes and sets them on itself, loading them one of two
 * ways depending on the platform version. The two constructors that receive attributes call
 * applyDrawables after the superclass is built, while the context-only one sets no drawables.
 */
package com.dalrelix.mycards.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

import com.dalrelix.mycards.R;

public class SupportVectorDrawablesButton extends AppCompatButton{

    public SupportVectorDrawablesButton(Context context) {
        super(context);
    }

    public SupportVectorDrawablesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDrawables(attrs);
    }

    public SupportVectorDrawablesButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDrawables(attrs);
    }

    /**
     * Resolves each side first, then sets all four at once with their intrinsic bounds; a side
     * whose attribute is absent stays null and so shows no drawable.
     */
    private void applyDrawables(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // -1 marks a missing resource id: getResourceId returns this default for an unset
        // attribute, and the checks below then skip loading.
        int left = -1;
        int right = -1;
        int top = -1;
        int bottom = -1;

        Drawable topD = null;
        Drawable bottomD = null;
        Drawable rightD = null;
        Drawable leftD = null;

        Context context = getContext();
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,R.styleable.SupportVectorDrawablesButton);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >=  Build.VERSION_CODES.LOLLIPOP){
            leftD = styledAttributes.getDrawable(R.styleable.SupportVectorDrawablesButton_drawableStart);

            rightD = styledAttributes.getDrawable(R.styleable.SupportVectorDrawablesButton_drawableEnd);
            topD = styledAttributes.getDrawable(R.styleable.SupportVectorDrawablesButton_drawableTop);
            bottomD = styledAttributes.getDrawable(R.styleable.SupportVectorDrawablesButton_drawableBottom);

        }
        else{
            // Older platforms cannot inflate vector drawables directly, so load them through AppCompat
            left = styledAttributes.getResourceId(R.styleable.SupportVectorDrawablesButton_drawableStart, -1);
            right = styledAttributes.getResourceId(R.styleable.SupportVectorDrawablesButton_drawableEnd, -1);
            top = styledAttributes.getResourceId(R.styleable.SupportVectorDrawablesButton_drawableTop, -1);
            bottom = styledAttributes.getResourceId(R.styleable.SupportVectorDrawablesButton_drawableBottom, -1);

            // Example: with drawableStart unset, left stays -1 and leftD stays null; with it set
            // to a resource, that id is loaded through AppCompatResources.
            if (left != -1)
                leftD = AppCompatResources.getDrawable(getContext(), left);

            if (right != -1)
                rightD = AppCompatResources.getDrawable(getContext(), right);

            if (top != -1)
                topD = AppCompatResources.getDrawable(getContext(), top);

            if (bottom != -1)
                bottomD = AppCompatResources.getDrawable(getContext(), bottom);

        }
        // The relative variant makes leftD the start drawable and rightD the end one, so the two
        // swap sides in right-to-left layouts.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, leftD, topD, rightD, bottomD);

        // Recycled only after every drawable has been read; the TypedArray must not be read after
        // this call.
        styledAttributes.recycle();
    }
}
