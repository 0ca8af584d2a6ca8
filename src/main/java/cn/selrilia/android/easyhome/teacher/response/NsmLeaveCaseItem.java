/*
 * Wraps a single LeaveCase as the data of a Result, exposed through a plain getter and setter
 * pair.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.persist.LeaveCase;

import com.mykidedu.android.common.response.Result;

public class NsmLeaveCaseItem extends Result {

  private LeaveCase data;

  public LeaveCase getData() {
    return data;
  }

  public void setData(LeaveCase data) {
    this.data = data;
  }
}
