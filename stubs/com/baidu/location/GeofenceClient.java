/*
 * Stand-in for the Baidu location SDK: the geofence client, which the app only declares.
 */
package com.baidu.location;

public class GeofenceClient {
}
