package com.ixnolix.cnlib.ui.wheelpicker.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.XmlRes;
import android.view.View;

import com.ixnolix.cnlib.R;
import com.ixnolix.cnlib.common.until.dialog.AlertDialogUtil;
import com.ixnolix.cnlib.ui.wheelpicker.view.WheelCurvedPicker;
import com.ixnolix.cnlib.ui.wheelpicker.widget.IWheelVo;
import com.ixnolix.cnlib.ui.wheelpicker.widget.WheelVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialogs with one, two (linked) or three wheels. OK hands the selection to the listener
 * with the view that opened the dialog.
 */
public class WheelPickerFactory {

    public interface OnWheelClickListener {
        /**
         * The selection of a dialog shown by this factory.
         *
         * @param v      the view the dialog was opened for
         * @param vos    the selected item of each wheel (null for an empty wheel)
         * @param indexs the selected position of each wheel
         * @param values the selected item values as text
         */
        default void onResult(View v, IWheelVo[] vos, int[] indexs, String[] values) {
        }

        /** OK in a wheel dialog built elsewhere, once for each view passed to onClick. */
        default void onOK(Dialog dialog, View view, WheelPickerFactory wheelPickerFactory) {
        }

        default void onCancel(Dialog dialog) {
        }
    }

    private static final int UNLIMITED = -1;

    private final View mAnchor;
    private final OnWheelClickListener mListener;
    private final Dialog mDialog;
    private final WheelCurvedPicker[] mWheels;

    private WheelPickerFactory(View anchor, OnWheelClickListener listener, int wheelCount) {
        mAnchor = anchor;
        mListener = listener;
        mDialog = AlertDialogUtil.showAlertDialog(anchor.getContext(), R.layout.cnlib_dialog_wheel_picker,
                true, true, true, 0);
        WheelCurvedPicker[] all = {
                (WheelCurvedPicker) mDialog.findViewById(R.id.wcp_a),
                (WheelCurvedPicker) mDialog.findViewById(R.id.wcp_b),
                (WheelCurvedPicker) mDialog.findViewById(R.id.wcp_c)};
        mWheels = new WheelCurvedPicker[wheelCount];
        for (int i = 0; i < all.length; i++) {
            if (i < wheelCount) {
                mWheels[i] = all[i];
            } else {
                all[i].setVisibility(View.GONE);
            }
        }
        mDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                deliver();
            }
        });
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mListener.onCancel(mDialog);
            }
        });
    }

    private void deliver() {
        IWheelVo[] vos = new IWheelVo[mWheels.length];
        int[] indexs = new int[mWheels.length];
        String[] values = new String[mWheels.length];
        for (int i = 0; i < mWheels.length; i++) {
            vos[i] = mWheels[i].getCurrentItem();
            indexs[i] = mWheels[i].getCurrentPosition();
            values[i] = vos[i] == null ? null : String.valueOf(vos[i].getValue());
        }
        mListener.onResult(mAnchor, vos, indexs, values);
    }

    /**
     * For wheel dialogs built by the caller: cancel (btn_cancel) dismisses and calls onCancel;
     * any other view dismisses and calls onOK with that view (no factory: null).
     */
    public static void onClick(Dialog dialog, View v, OnWheelClickListener listener) {
        dialog.dismiss();
        if (v.getId() == R.id.btn_cancel) {
            listener.onCancel(dialog);
        } else {
            listener.onOK(dialog, v, null);
        }
    }

    /** One wheel of the items in xmlRes, starting on the item labelled current. */
    public static void showWheelAPicker(View v, OnWheelClickListener listener, @XmlRes int xmlRes, String current) {
        List<IWheelVo> data = WheelUtils.parseXml(v.getContext(), xmlRes);
        new WheelPickerFactory(v, listener, 1).mWheels[0].setData(data, Math.max(0, indexOf(data, current)));
    }

    /**
     * A province wheel and a wheel of the selected province's cities (the items nested in it).
     * With hasUnlimited both wheels start with "不限" (value -1).
     */
    public static void showWheelAAPicker(View v, OnWheelClickListener listener, @XmlRes int xmlRes,
                                         String prov, String city, boolean hasUnlimited) {
        Context context = v.getContext();
        final List<IWheelVo> provinces = WheelUtils.parseXml(context, xmlRes);
        if (hasUnlimited) {
            String unlimited = context.getString(R.string.cnlib_wheel_unlimited);
            for (IWheelVo p : provinces) {
                ((WheelVo) p).getChildren().add(0, new WheelVo(unlimited, UNLIMITED));
            }
            WheelVo allProvinces = new WheelVo(unlimited, UNLIMITED);
            allProvinces.getChildren().add(new WheelVo(unlimited, UNLIMITED));
            provinces.add(0, allProvinces);
        }
        WheelPickerFactory factory = new WheelPickerFactory(v, listener, 2);
        final WheelCurvedPicker cityWheel = factory.mWheels[1];
        int p = Math.max(0, indexOf(provinces, prov));
        List<IWheelVo> cities = ((WheelVo) provinces.get(p)).getChildren();
        factory.mWheels[0].setData(provinces, p);
        cityWheel.setData(cities, Math.max(0, indexOf(cities, city)));
        factory.mWheels[0].setOnWheelChangeListener(new WheelCurvedPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(IWheelVo data, int position) {
                cityWheel.setData(((WheelVo) data).getChildren(), 0);
            }
        });
    }

    /**
     * Year, month and day wheels (labels "1990", "01", "01"), for ages 18 to 80; a year of 0 or
     * out of range starts on 1995-01-01.
     */
    public static void showWheelBirthdayPicker(View v, OnWheelClickListener listener, int year, int month, int day) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final int firstYear = thisYear - 80;
        int lastYear = thisYear - 18;
        if (year < firstYear || year > lastYear) {
            year = 1995;
            month = 1;
            day = 1;
        }
        final WheelPickerFactory factory = new WheelPickerFactory(v, listener, 3);
        factory.mWheels[0].setData(numbers(firstYear, lastYear, "%d"), year - firstYear);
        factory.mWheels[1].setData(numbers(1, 12, "%02d"), Math.max(0, month - 1));
        factory.mWheels[2].setData(numbers(1, daysOf(year, Math.max(1, month)), "%02d"), Math.max(0, day - 1));
        WheelCurvedPicker.OnWheelChangeListener relink = new WheelCurvedPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(IWheelVo data, int position) {
                int days = daysOf(firstYear + factory.mWheels[0].getCurrentPosition(),
                        factory.mWheels[1].getCurrentPosition() + 1);
                factory.mWheels[2].setData(numbers(1, days, "%02d"),
                        Math.min(factory.mWheels[2].getCurrentPosition(), days - 1));
            }
        };
        factory.mWheels[0].setOnWheelChangeListener(relink);
        factory.mWheels[1].setOnWheelChangeListener(relink);
    }

    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<IWheelVo> numbers(int from, int to, String format) {
        List<IWheelVo> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(new WheelVo(String.format(Locale.US, format, i), i));
        }
        return list;
    }

    /** Index of the item whose label equals text, or where one starts with the other ("广东"/"广东省"); -1 if none. */
    private static int indexOf(List<IWheelVo> data, String text) {
        if (text == null || text.length() == 0) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            String label = data.get(i).getLabel();
            if (label.equals(text) || label.startsWith(text) || text.startsWith(label)) {
                return i;
            }
        }
        return -1;
    }
}
