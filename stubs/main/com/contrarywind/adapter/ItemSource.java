package com.contrarywind.adapter;

/**
 * Stands in for the adapter interface of the com.contrarywind wheel view (not served here).
 * Written from its callers: WheelView shows getItemCount() entries, each as getItem(i).toString().
 */
public interface ItemSource<T> {
    int getItemCount();

    T getItem(int position);
}
