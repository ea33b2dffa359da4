/*
 * Static helpers for common UI and formatting tasks: span builders that color, underline, make
 * clickable or bold the first match of a substring; clipboard copy; opening wireless settings or a
 * browser; rounding and number formatting; keyboard hiding; a custom typeface; total data
 * partition size; RecyclerView spacing; and the analytics channel name. The class has no fields,
 * so no call depends on an earlier one.
 */
package com.telnono.quanmin.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telnono.quanmin.app.ui.widget.NToast;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * 一些通用的工具类
 */

public class ToolsUtils {
    /**
     * 修改TextView字体颜色
     */
    public static SpannableStringBuilder textFount(String str, String col, int color) {
        // Only the first occurrence found by indexOf is colored; for "100 of 100" with col "100"
        // the span covers indices 0 to 3 only, and an absent col returns the text unstyled.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int start = str.indexOf(col);
        if (start >= 0) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            builder.setSpan(redSpan, start, start + col.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    //   修改TextView多字体
    public static SpannableStringBuilder textFountList(String str, int color, List<String> col) {
        // Each list entry colors only its own first occurrence, overlapping matches each get a
        // span, and a null list returns plain text.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        if (col != null) {
            for (int i = 0; i < col.size(); i++) {
                int y = str.indexOf(col.get(i));
                if (y != -1) {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
                    builder.setSpan(redSpan, y, y + col.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /**
     * Puts a color, an underline and a Clickable built from listener on the same range, the first
     * occurrence of col; without a match the text comes back unstyled.
     */
    public static SpannableStringBuilder textFountClick(String str, String col, int color, View.OnClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int start = str.indexOf(col);
        if (start >= 0) {
            ForegroundColorSpan ds_color = new ForegroundColorSpan(color);
            builder.setSpan(ds_color, start, start + col.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), start, start + col.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Clickable clickKeyd = new Clickable(listener);
            builder.setSpan(clickKeyd, start, start + col.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    //    修改 TextView 粗体
    public static SpannableStringBuilder textStyleSpan(String str, String col) {
        SpannableStringBuilder textStyleSpan = new SpannableStringBuilder(str);
        int start = str.indexOf(col);
        if (start >= 0) {
            // Bolds the first occurrence only, by the same indexOf rule as textFount.
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            textStyleSpan.setSpan(styleSpan, start, start + col.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return textStyleSpan;
    }

    //    复制
    public static void setCopy(Context context, String copyText) {
        // TextUtils.isEmpty also covers null, so null and "" both skip the copy and the toast.
        if (copyText != null && !TextUtils.isEmpty(copyText)) {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "simple text" is the clip label, not the copied content.
            ClipData clip = ClipData.newPlainText("simple text", copyText);
            cmb.setPrimaryClip(clip);
            NToast.shortToast(context, "复制成功");
        }
    }

    /**
     * 跳转系统其他页面
     */
    public static void goSystemIntent(Context context) {
        try {
            // Resolving the intent before starting it avoids a launch when nothing handles
            // ACTION_WIRELESS_SETTINGS; zero matches shows a toast, a null list does nothing, and
            // any exception is printed.
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return;
            }
            List<ResolveInfo> activities = pm.queryIntentActivities(
                    intent, 0);
            if (activities != null) {
                if (activities.size() > 0) {
                    context.startActivity(intent);
                } else {
                    NToast.shortToast(context, "暂不支持");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //   返回浮点型数据
    public static String numberDouble(double x) {
        // Always two decimals and no grouping: 3.14159 gives "3.14", 0.5 gives "0.50", 1234.5
        // gives "1234.50"; DecimalFormat rounds HALF_EVEN and uses the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(x);
    }

    //    更新TextView字体样式
    public static TextView setUpdateViewText(Context context, TextView textView) {
        if (context != null && textView != null) {
            try {
                // The asset is read again on every call; if it fails the exception is printed and
                // the TextView keeps its typeface, and the same TextView, even null, is returned.
                Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald_Regular.ttf");
                textView.setTypeface(typeFace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return textView;
    }

    //   向下取整
    public static int numberIntegerDown(double x) {
        // Math.floor rounds toward negative infinity, so -1.5 gives -2; the int cast turns NaN
        // into 0 and clamps values beyond the int range.
        double floor = Math.floor(x);
        return (int) floor;
    }

    //    向上取整 进位取最小的整数
    public static int numberIntegerUp(double x) {
        // Math.ceil rounds toward positive infinity: 2.1 gives 3 and -2.1 gives -2.
        double v = Math.ceil(x);
        return (int) v;
    }

    //  小数位截取
    public static String NumberFormat(float f, int m) {
        // m builds the pattern, e.g. 2 gives "%.2f" and 3.14159f becomes "3.14"; the default
        // locale may use a comma separator, and a negative m makes String.format throw.
        return String.format("%." + m + "f", f);
    }

    public static float NumberFormatFloat(float f, int m) {
        // Locale.US keeps a dot separator so Float.parseFloat can read the text back; 2.678f with
        // m 1 becomes "2.7" and then 2.7f, within float precision.
        String strfloat = String.format(Locale.US, "%." + m + "f", f);
        return Float.parseFloat(strfloat);
    }

    //   获取内存
    public static String getInternalMemorySize(Context context) {
        long blockSize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Total data partition size is block count times block size; if an exception
            // interrupts, blockSize keeps the last value assigned, 0 if StatFs could not be built.
            blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            blockSize = totalBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // formatFileSize turns the byte count into a short readable size string for the context's
        // locale.
        return Formatter.formatFileSize(context, blockSize);
    }

    //    隐藏键盘
    public static void hiddenKeyboard(Context context, View mSearch) {
        try {

            //得到InputMethodManager的实例
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the given view's window token with flags 0; a null view or manager skips
            // hiding, and exceptions are printed.
            if (imm != null && mSearch != null) {
                imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context 上下文
     */
    public static void hideSoftInputFromWindow(Activity context) {
        //隐藏键盘
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View curentView = context.getCurrentFocus();
        // Needs a focused view in the activity; with none, nothing is hidden.
        if (im != null && curentView != null) {
            IBinder iBinder = context.getCurrentFocus()
                    .getApplicationWindowToken();
            //隐藏软键盘
            im.hideSoftInputFromWindow(iBinder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //   recycleView 设置分割线 雙
    public static void recycleItemLine(final Context context, RecyclerView mTabRecycle) {
        if (mTabRecycle != null) {
            try {
                mTabRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Position 0 gets no offsets; from position 1 on, every item except
                        // position 2 gets a 4 dp top, and the bottom is 0.
                        if (parent.getChildLayoutPosition(view) > 0) {
                            if (parent.getChildLayoutPosition(view) != 2) {
                                outRect.top = convertDpToPixel(context, 4);
                            }
                            outRect.bottom = 0;
                            // (position + 1) % 2 is 0 for odd positions, giving left 15 dp and
                            // right 0, and 1 for even positions, giving left 8 dp and right 15 dp;
                            // position 3 gives (3 + 1) % 2 = 0, so left 15 dp.
                            int spanMod = (parent.getChildLayoutPosition(view) + 1) % 2;
                            switch (spanMod) {
                                case 0:
                                    outRect.left = convertDpToPixel(context, 15);
                                    outRect.right = convertDpToPixel(context, 0);
                                    break;
                                case 1:
                                    outRect.left = convertDpToPixel(context, 8);
                                    outRect.right = convertDpToPixel(context, 15);
                                    break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int convertDpToPixel(Context context, int i) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplies by density and truncates: 15 dp at density 2.75 is 41.25, giving 41 px.
        int px = (int) (i * (displayMetrics.density));
        return px;
    }

    //    返回带小数点和逗号的数字
    public static String numberSeparatedDecimal(BigDecimal x) {
        // Groups by 3 with two decimals, so 1234567.891 gives "1,234,567.89".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(x);
    }

    //    返回逗号的数字
    public static String numberSeparatedInt(BigDecimal x) {
        // No decimal places are kept; fractions round HALF_EVEN, so 1234.5 gives "1,234" and
        // 1234567 gives "1,234,567".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(x);
    }

    //   返回逗号的数字
    public static String numberSeparatedLong(String x) {
        DecimalFormat df = new DecimalFormat("#,###");
        // Long.parseLong throws NumberFormatException for null, empty or decimal text such as
        // "12.5".
        return df.format(Long.parseLong(x));
    }

    //    调用系统浏览器打开
    public static void startIntentBrowser(Context mContext, String loginUrl) {
        // A null or empty URL does nothing; there is no resolver check, so with no app for
        // ACTION_VIEW startActivity throws ActivityNotFoundException.
        if (loginUrl != null && !TextUtils.isEmpty(loginUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(loginUrl));
            mContext.startActivity(intent);
        }
    }

    //  返回渠道名
    public static String getAppChannel(Context context) {
        String channelName = AnalyticsConfig.getChannel(context);
        // A null channel becomes "", so callers never receive null.
        if (channelName == null) {
            channelName = "";
        }
        return channelName;
    }
}
