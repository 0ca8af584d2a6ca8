/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.OrientationOption): rotation thresholds;
 * null (the app's choice) means the defaults of OrientationUtils. */
package com.shuyu.gsyvideoplayer.utils;

public class OrientationOption {
}
