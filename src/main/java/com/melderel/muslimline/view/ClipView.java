/*
 * Draws a dimmed overlay with a clear rectangular window outlined in white, then calls the
 * listener after each draw. The window's size is fixed on the first draw from the view size and
 * aspectRatio and kept afterwards. Its position is re-centred on every draw unless positionFixed
 * is true. The inner getters describe the window without its border line.
 */
package com.melderel.muslimline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View{
    private Paint shadePaint = new Paint();  //用于外层矩形框的颜色填充
    private Paint borderPaint = new Paint();  //用于裁剪框边框的绘制
    private int topOffset = 0;
    /**
     * Height-to-width ratio of the window: clipHeight = clipWidth * aspectRatio.
     */
    private double aspectRatio= 1.0;
    /**
     * -1 marks the size as not yet computed; onDraw fills both values on its first run.
     */
    private int clipWidth = -1;
    private int clipHeight = -1;
    private int clipLeft = 0;
    private int clipTop = 0;
    private int borderWidth = 1;
    private boolean positionFixed = false;
    private OnFinishListener listener;
    public ClipView(Context context) {
        super(context);

    }
    public ClipView(Context context,AttributeSet attrs){
        super(context,attrs);
    }
    public ClipView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }
    /*
    获取和设置偏移量
     */
    public int getTopOffset(){ return topOffset;}
    public void setTopOffset(int offset){
        this.topOffset = offset;
    }

    public void setClipListener(OnFinishListener onFinishListener){
        this.listener = onFinishListener;
    }

    /**
     * Each inner getter offsets by one borderWidth from the outer window.
     */
    public int getInnerWidth(){ return clipWidth - borderWidth;}
    public int getInnerHeight(){ return clipHeight - borderWidth;}
    public int getInnerLeft(){ return clipLeft + borderWidth;}
    public int getInnerTop(){ return clipTop + borderWidth;}
    public void clearClipListener(){ listener = null;}
    @Override
    protected void onDraw(Canvas canvas) {//绘制图像
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Portrait 1080x1920 with ratio 1 gives a 1030x1030 window at left 25, top 445. In
        // landscape the height is the view height minus 50 and the width follows from the ratio.
        if(clipWidth == -1 || clipHeight == -1){
            clipWidth = w - 50; //设置框宽为控件宽度减50
            clipHeight = (int)(clipWidth * aspectRatio);//纵向长度为框宽乘以设定的长宽比
            if(w > h){ //如果是横屏
                clipHeight = h - 50; //高度为控件高度减去50
                clipWidth = (int)(clipHeight/aspectRatio); //宽度为计算出来的宽度
            }
        }
        if(!positionFixed){
            clipLeft = (w - clipWidth)/2; //内层矩阵距自身的左边距为（控件宽 - 内层矩阵框的宽）的1/2
            clipTop  = (h - clipHeight)/2;//内层矩阵距自身的上边距为（控件高 - 内层矩阵框的高）的1/2
        }
        //半透明遮罩
        shadePaint.setAlpha(200); //设置透明度
        //裁剪框上方
        canvas.drawRect(0, topOffset, w, clipTop, shadePaint);
        //裁剪框左侧
        canvas.drawRect(0, clipTop, clipLeft, clipTop + clipHeight, shadePaint);
        //裁剪框右侧
        canvas.drawRect(clipLeft + clipWidth, clipTop, w, clipTop + clipHeight, shadePaint );
        //裁剪框下方
        canvas.drawRect(0, clipTop + clipHeight, w,h, shadePaint);

        //设置边框
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(borderWidth);
        canvas.drawRect(clipLeft, clipTop, clipLeft+clipWidth, clipTop+clipHeight, borderPaint);
        //通知监听器绘制完成
        if(listener != null){
            // Fires on every draw, not only the first.
            listener.onFinished();
        }
    }

}
