/*
 * Holds one Spring BeanFactory in a static field so code outside the container can look up beans
 * by name, by type, as a list of all beans of a type, or through a selector. The factory is set
 * either by Spring through the BeanFactoryAware callback or directly through
 * setApplicationContext, and one of them must run before any lookup. The type-based lookups cast
 * the factory to ListableBeanFactory, so they require a listable factory.
 */
package com.talrorix.ucm.agent.spring;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.context.ApplicationContext;

public class ServiceLocator implements BeanFactoryAware{

    /**
     * A later setBeanFactory or setApplicationContext call replaces it for every caller.
     */
    private static BeanFactory beanFactory;

    /**
     * Set only by setApplicationContext; setBeanFactory leaves it untouched.
     */
    private static AtomicBoolean init=new AtomicBoolean(false);

    @Override
    public void setBeanFactory(BeanFactory factory) throws BeansException {
        beanFactory = factory;
    }
    public BeanFactory getBeanFactory(){
        return beanFactory;
    }
	/**
	 * 通过id或者name
	 * */
	public static <T> T getBean(String name) {
		// The cast is unchecked, so a mismatched T surfaces as a ClassCastException where the
		// caller uses the result.
		return (T) beanFactory.getBean(name);
	}
	
	/**
	 * 
	 * @param clazz
	 *            接口
	 * @return
	 */
	public static <T> T getBean(Class<T> clazz) {
		// The names of the factory's beans of this type; none gives null.
		String[] names = ((ListableBeanFactory) beanFactory).getBeanNamesForType(clazz);
		if (names == null || names.length == 0) {
			return null;
		}
		// When several beans match, the first name returned by the factory is used.
		return beanFactory.getBean(names[0], clazz);
	}

	/**
	 * 
	 * @param clazz
	 *            接口
	 * @return
	 */
	public static <T> List<T> getBeans(Class<T> clazz) {
		String[] names = ((ListableBeanFactory) beanFactory).getBeanNamesForType(clazz);
		if (names == null || names.length == 0) {
			// No matches give null rather than an empty list.
			return null;
		}
		List<T> beans=new ArrayList<T>();
		for (String name : names) {
			beans.add(beanFactory.getBean(name, clazz));
		}
		return beans;
	}

	/**
	 * 根据条件获取接口的实现类
	 * 避免硬编码
	 * */
	public static <T> T getBean(Class<T> clazz,BeanSelector<T> selector) {
		String[] names = ((ListableBeanFactory) beanFactory).getBeanNamesForType(clazz);
		if (names == null || names.length == 0) {
			return null;
		}
		// Candidates are fetched in name order and the first one the selector accepts is returned;
		// each is obtained from the factory before the selector sees it.
		for (String beanName : names) {
			T bean = beanFactory.getBean(beanName,clazz);
			if (selector.select(bean,beanFactory)) {
				return bean;
			}
		}
		return null;
	}
	/** * 选择器,根据条件筛选 */
	public interface BeanSelector<T> {
		boolean select(T bean, BeanFactory beanFactory);
	}

	/**
	 * Hands the locator a context directly, for callers outside Spring's setBeanFactory callback.
	 */
	public static synchronized void setApplicationContext(ApplicationContext applicationContext) {
		ServiceLocator.beanFactory = applicationContext;
		// Records whether the last context passed in was non-null.
		ServiceLocator.init.set(applicationContext!=null);
	}
}
