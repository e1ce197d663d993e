package cn.alveria.module.mine.view;

import cn.alveria.c.a.view.IncrementalView;

public interface MyOrderMvpView extends IncrementalView {
}
