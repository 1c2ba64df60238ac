/*
 * Lets a consumer read items of any type by position and ask how many there are.
 */
package adapter;

public interface ItemSource<T> {
    T getItem(int position);

    int getItemsCount();
}
