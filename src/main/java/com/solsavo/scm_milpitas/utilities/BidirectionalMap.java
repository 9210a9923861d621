package com.solsavo.scm_milpitas.utilities;

import java.util.HashMap;

/**
 * A map that is read both ways: get(key) gives the value, getKey(value) gives the key.
 */
public class BidirectionalMap<K, V> {

    private final HashMap<K, V> forward = new HashMap<K, V>();
    private final HashMap<V, K> backward = new HashMap<V, K>();

    public void put(K key, V value) {
        if (forward.containsKey(key)) {
            backward.remove(forward.get(key));
        }
        if (backward.containsKey(value)) {
            forward.remove(backward.get(value));
        }
        forward.put(key, value);
        backward.put(value, key);
    }

    public V get(K key) {
        return forward.get(key);
    }

    public K getKey(V value) {
        return backward.get(value);
    }
}
