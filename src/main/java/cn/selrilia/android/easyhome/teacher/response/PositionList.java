/*
 * Holds the positions a teacher can take. getRoles returns the stored list itself, or null when
 * the response carried none.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Position;

import java.util.List;

/**
 * Positions (roles) a teacher can hold.
 */
public class PositionList {
    private List<Position> roles;

    public List<Position> getRoles() {
        return roles;
    }
}
