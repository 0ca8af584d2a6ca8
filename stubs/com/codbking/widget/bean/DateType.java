/* Stand-in for codbking DatePicker (com.codbking.widget.bean.DateType): which fields are picked. */
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
