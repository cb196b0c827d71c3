/*
 * Null-tolerant collection helpers: an emptiness check and a deep copy of a list by Java
 * serialization.
 */
package com.dranedex.utils.collection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // null counts as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * 深拷贝（序列化后再读回），改动副本中的元素不会影响原列表；元素须可序列化
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> copy(List<T> list) {
        if (list == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copied into an ArrayList first, so the list object written is serializable whatever
            // the input type, and the copy comes back as an ArrayList.
            out.writeObject(new ArrayList<>(list));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An element that cannot be serialized makes writeObject throw an IOException, which
            // is rethrown here.
            throw new IllegalArgumentException("list cannot be copied", e);
        }
    }
}
