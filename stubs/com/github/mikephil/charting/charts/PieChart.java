/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * a pie (or ring, or half ring) chart. Slices share maxAngle by value starting at the rotation
 * angle, each at least minAngleForSlices; the hole, the transparent circle and the centre text
 * are drawn over them, and each slice's value (percent of the total with usePercentValues) is
 * drawn through the data set's formatter, inside the slice or outside on a value line. A tap on a
 * slice highlights it; a highlight's x is the slice index.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextOffsetX, mCenterTextOffsetY;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private float mMaxAngle = 360f;
    private float mMinAngleForSlices;
    private boolean mDrawEntryLabels = true;
    /** Centre, radius and slice angles of the last draw, for taps and the marker. */
    private float mCenterX, mCenterY, mRadius;
    private float[] mStartAngles = new float[0], mSweepAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Transparent circle radius in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /** Moves the centre text by (x, y) dp. */
    public void setCenterTextOffset(float x, float y) {
        mCenterTextOffsetX = x;
        mCenterTextOffsetY = y;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        // The angle is kept as given; MPAndroidChart normalizes it to the range 0 to 360.
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is stored but never read, so the pie cannot be turned by dragging;
        // MPAndroidChart lets the user rotate it when this is enabled, as it is by default.
        mRotationEnabled = enabled;
    }

    /** The angle all slices share: 360 for a full pie, 180 for a half. */
    public void setMaxAngle(float maxAngle) {
        mMaxAngle = Math.max(90f, Math.min(360f, maxAngle));
    }

    public void setMinAngleForSlices(float minAngle) {
        // Any value is kept here; MPAndroidChart clamps it to between 0 and half the max angle.
        mMinAngleForSlices = minAngle;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && label.length() > 0) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
    }

    private void computeAngles(PieDataSet set) {
        int n = set.getEntryCount();
        mStartAngles = new float[n];
        mSweepAngles = new float[n];
        float total = 0f;
        for (int i = 0; i < n; i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        boolean useMin = mMinAngleForSlices > 0 && n * mMinAngleForSlices <= mMaxAngle;
        float small = 0f, rest = 0f;
        for (int i = 0; i < n; i++) {
            float a = total == 0f ? mMaxAngle / n : Math.abs(set.getEntryForIndex(i).getValue()) / total * mMaxAngle;
            mSweepAngles[i] = a;
            if (useMin && a < mMinAngleForSlices) {
                small += mMinAngleForSlices;
            } else {
                rest += a;
            }
        }
        float angle = mRotationAngle;
        for (int i = 0; i < n; i++) {
            if (useMin && small > 0f) {
                mSweepAngles[i] = mSweepAngles[i] < mMinAngleForSlices ? mMinAngleForSlices
                        : mSweepAngles[i] * (mMaxAngle - small) / rest;
            }
            mStartAngles[i] = angle;
            angle += mSweepAngles[i];
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        computeAngles(set);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE && set.isDrawValuesEnabled();
        RectF c = mContentRect;
        float shift = dp(set.getSelectionShift());
        mCenterX = c.centerX();
        mCenterY = c.centerY();
        mRadius = Math.min(c.width(), c.height()) / 2f - shift;
        if (outside) {
            mRadius /= 1f + set.getValueLinePart1Length() + 0.1f;
        }
        if (mRadius <= 0) {
            return;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        float space = (float) Math.toDegrees(dp(set.getSliceSpace()) / mRadius);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mSweepAngles.length; i++) {
            float r = mRadius + (isHighlighted(0, i) ? shift : 0f);
            mPaint.setColor(set.getColor(i));
            float sweep = mSweepAngles[i] > space * 2 ? mSweepAngles[i] - space : mSweepAngles[i];
            canvas.drawArc(new RectF(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r),
                    mStartAngles[i], sweep, true, mPaint);
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setTextSize(dp(12));
            tp.setColor(Color.BLACK);
            int width = (int) Math.max(1, mRadius * (mDrawHole ? mHoleRadiusPercent / 100f : 1f) * 1.6f);
            StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), tp, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int save = canvas.save();
            canvas.translate(mCenterX - width / 2f + dp(mCenterTextOffsetX),
                    mCenterY - layout.getHeight() / 2f + dp(mCenterTextOffsetY));
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
        float inner = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
        for (int i = 0; i < mSweepAngles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(mStartAngles[i] + mSweepAngles[i] / 2f);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            if (mDrawEntryLabels && e.getLabel() != null) {
                float r = (inner + mRadius) / 2f;
                mTextPaint.setTextSize(dp(10));
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), mCenterX + r * cos, mCenterY + r * sin - dp(set.getValueTextSize()), mTextPaint);
            }
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float value = mUsePercentValues && total > 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            if (outside) {
                float r1 = mRadius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = mRadius * (1f + set.getValueLinePart1Length());
                float x2 = mCenterX + r2 * cos, y2 = mCenterY + r2 * sin;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * mRadius * set.getValueLinePart2Length();
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
                canvas.drawLine(mCenterX + r1 * cos, mCenterY + r1 * sin, x2, y2, mPaint);
                canvas.drawLine(x2, y2, x3, y2, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor(i));
                mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(format(set.getValueFormatter(), value), x3 + (cos >= 0 ? dp(2) : -dp(2)),
                        y2 + dp(set.getValueTextSize()) / 3f, mTextPaint);
            } else {
                float r = (inner + mRadius) / 2f;
                drawValue(canvas, set, i, value, mCenterX + r * cos, mCenterY + r * sin + dp(set.getValueTextSize()) / 3f);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - mCenterX, dy = y - mCenterY;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > mRadius || (mDrawHole && distance < mRadius * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        for (int i = 0; i < mSweepAngles.length; i++) {
            float a = ((angle - mStartAngles[i]) % 360f + 360f) % 360f;
            if (a <= mSweepAngles[i]) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        int i = (int) h.getX();
        if (i < 0 || i >= mSweepAngles.length) {
            return new float[]{mCenterX, mCenterY};
        }
        double mid = Math.toRadians(mStartAngles[i] + mSweepAngles[i] / 2f);
        float r = mRadius * 0.75f;
        return new float[]{mCenterX + r * (float) Math.cos(mid), mCenterY + r * (float) Math.sin(mid)};
    }
}
