/*
 * Removes repeated elements from a list in place, keeping each element's first occurrence in the
 * original order. The ArrayList and List overloads behave the same.
 */
package com.quamevio.smartcampus.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RemoveDuplicateWithOrder {
    public static ArrayList removeDuplicateWithOrder(ArrayList list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            // set.add returns false for an element already seen, judged by equals and hashCode:
            // [a, b, a, c] becomes [a, b, c].
            if (set.add(element))
                newList.add(element);
        }
        // The list passed in is rewritten and returned, so it must support clear and addAll.
        list.clear();
        list.addAll(newList);
        return list;
    }


    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
        return list;
    }
}
