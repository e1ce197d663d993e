/*
 * Abstract base for bindings whose one variable is a Topic. Subclasses store it in item and
 * implement setItem, which lets ShopUsersItemBinding drive its included tags layout through this
 * type.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.alveria.model.topic.Topic;

public abstract class ItemBinding extends ViewDataBinding {

    protected ItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(Topic item);

    protected Topic item;

}
