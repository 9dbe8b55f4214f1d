/*
 * Keeps observers in a list in the order they were added and calls update on each one with this
 * object and the given data. notifyObservers runs on the caller's thread, and an observer added
 * twice is notified twice.
 */
package com.duanqu.qupai.utils;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * 这个类的语义被限制在, 一个对象的事件之内.还是一个 publisher-subscribe.
 *
 * <p>这个一个简单的通知设施, 意图是多个组件当一个对象的属性改变的时候来观察.但是没有具体的技术去协调不同组件之间的调用顺序和其他问题
 *
 * 如果需要严格的MVC , 应该需要一个设计良好的框架处理事件
 *
 * 为了一些用途, 这里是使用这个类的笔记:
 * 1. 尽量让一个对象理解和控制它的所有属性
 * 2. 使用 publish-subscribe 模式, 作者也可以同时作为接受者
 *
 * <p>事件的订阅关系只支持对象关系. 所以在UI组件中, 应该和View原语中的listener一样使用.
 */
@Deprecated
public class Observable {
    public void addObserver(@Nonnull Observer observer){
        if(observer == null){
            throw new NullPointerException();
        }
        this._ObserverList.add(observer);
    }
    public void notifyObservers(Object data){
        for(Observer o : this._ObserverList){
            o.update(this, data);
        }
    }
    /**
     * A null argument removes every observer, not none.
     */
    public void removeObserver(Observer observer){
        if(observer == null){
            this._ObserverList.clear();
        }else{
            this._ObserverList.remove(observer);
        }
    }

    private final ArrayList<Observer> _ObserverList = new ArrayList<Observer>();
}
