package group.chat.live.share.message1.helper;

import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Items with weights: each item is kept under the running total of the weights added so far, so
 * an item's share of the total is its weight. Items with no weight are left out.
 */
public class RandomCollection<E> {
	private final NavigableMap<Double, E> map = new TreeMap<Double, E>();
	private double total = 0;

	public RandomCollection<E> add(double weight, E item) {
		if (weight > 0) {
			total += weight;
			// For example, weights 1, 1, 2 give keys 1.0, 2.0 and 4.0, so the third item covers
			// 2.0 to 4.0, half of the total.
			map.put(total, item);
		}
		return this;
	}
}
