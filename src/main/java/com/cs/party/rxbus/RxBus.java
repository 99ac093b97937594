/*
 * Process-wide event bus: post pushes any object into one serialized PublishSubject, and
 * subscribers get it back as an Observable of every event or of one class only.
 */
package com.cs.party.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * RxBus模拟事件总线，用于不同组件(如Activity,Fragment,Service....)之间的数据传递，相当于EventBus
 */
public class RxBus {

    private static volatile RxBus mInstance;

    /** PublishSubject只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者**/
    //为了线程安全，使用SerializedSubject
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    /**
     * 单例模式（双重检查锁）
     */
    public static RxBus getInstance() {
        // Reading the volatile field into a local once keeps the usual path to a single volatile
        // read; the lock is only taken while no instance exists yet.
        RxBus rxBus = mInstance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = mInstance;
                if (mInstance == null) {
                    rxBus = new RxBus();
                    mInstance = rxBus;
                }
            }
        }
        return rxBus;
    }

    /**
     * 发送事件
     */
    public void post(Object o) {
        bus.onNext(o);
    }

    /**
     * 转换为Observervable，然后进行订阅
     */
    public Observable<Object> toObserverable() {
        return bus;
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType drops events that are not instances of eventType and casts the rest, so a
        // subscriber for one class sees only its own events.
        return bus.ofType(eventType);
    }
}
