/*
 * Turns labels or a nested XML resource into lists of WheelVo items for the wheel pickers.
 * getWheelList makes a flat list. parseXml walks the XML events with a stack of lists, so each
 * item lands in the list on top, which is either the root list or its parent item's children list.
 */
package com.ixnolix.cnlib.ui.wheelpicker.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.XmlRes;

import com.ixnolix.cnlib.ui.wheelpicker.widget.IWheelVo;
import com.ixnolix.cnlib.ui.wheelpicker.widget.WheelVo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Builds wheel items from strings or from an XML resource.
 */
public class WheelUtils {

    /** One item per string, valued by its position. */
    public static List<IWheelVo> getWheelList(List<String> labels) {
        // Each item's value is its index, so ["a","b"] gives values 0 and 1; an empty list gives
        // an empty result.
        List<IWheelVo> list = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            list.add(new WheelVo(labels.get(i), i));
        }
        return list;
    }

    /**
     * Reads {@code <item label="" value="">} elements; items nested in an item become its
     * children.
     */
    static List<IWheelVo> parseXml(Context context, @XmlRes int xmlRes) {
        List<IWheelVo> root = new ArrayList<>();
        Deque<List<IWheelVo>> stack = new ArrayDeque<>();
        stack.push(root);
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Events without a name, such as the document start and text, and tags other than
                // item are skipped; the items inside them are still visited.
                if (!"item".equals(parser.getName())) {
                    continue;
                }
                if (event == XmlPullParser.START_TAG) {
                    // A missing value attribute reads as 0.
                    WheelVo vo = new WheelVo(parser.getAttributeValue(null, "label"),
                            parser.getAttributeIntValue(null, "value", 0));
                    stack.peek().add(vo);
                    // Later items go into this item's children until its end tag pops this list
                    // off again.
                    stack.push(vo.getChildren());
                } else if (event == XmlPullParser.END_TAG) {
                    stack.pop();
                }
            }
        } catch (Exception e) {
            // Any parse or read failure surfaces as an unchecked exception; the parser is still
            // closed.
            throw new IllegalStateException("bad wheel xml", e);
        } finally {
            parser.close();
        }
        return root;
    }
}
