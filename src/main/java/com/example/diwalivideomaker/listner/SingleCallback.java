/*
 * Callback contract that hands three values of caller-chosen types in one call.
 */
package com.example.diwalivideomaker.listner;

public interface SingleCallback<T1, T2, T3> {
    void onSingleCallback(T1 t1, T2 t2, T3 t3);
}
