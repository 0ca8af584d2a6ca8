/*
 * Declares a ViewModel subclass that adds no fields or methods of its own.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import androidx.lifecycle.ViewModel;

public class FavGroupViewModel extends ViewModel {
}
