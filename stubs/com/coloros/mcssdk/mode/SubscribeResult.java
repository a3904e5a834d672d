// Stand-in for the OPPO push SDK's SubscribeResult: an alias or tag result.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
