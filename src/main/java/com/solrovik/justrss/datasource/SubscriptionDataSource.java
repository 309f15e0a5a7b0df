/*
 * Declares an empty public interface that defines no methods or fields whatsoever.
 */
package com.solrovik.justrss.datasource;

public interface SubscriptionDataSource {


}
