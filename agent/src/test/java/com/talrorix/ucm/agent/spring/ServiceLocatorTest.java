/*
 * Checks ServiceLocator's static lookups twice: first as locator-context.xml sets it up, then
 * after setApplicationContext hands it a GenericApplicationContext with the same two beans, when
 * the lookups must go to that context instead.
 */
package com.talrorix.ucm.agent.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

public class ServiceLocatorTest {

	@Test
	@SuppressWarnings("rawtypes")
	public void lookupsThroughTheSpringBeanAndThroughAGivenContext() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("locator-context.xml");
		assertLookups(context);

		GenericApplicationContext given = new GenericApplicationContext();
		given.registerBean("arrayList", ArrayList.class);
		given.registerBean("linkedList", LinkedList.class);
		given.refresh();
		ServiceLocator.setApplicationContext(given);
		assertLookups(given);
		context.close();
	}

	/**
	 * Each result must be the very bean the context holds. By name and by List.class with two
	 * candidates, the array list comes back. getBeans gives both, array list first. The filter
	 * form returns the first bean the predicate accepts, and null when it accepts none.
	 */
	@SuppressWarnings("rawtypes")
	private void assertLookups(ApplicationContext context) {
		Object arrayList = context.getBean("arrayList");
		Object linkedList = context.getBean("linkedList");
		assertSame(arrayList, ServiceLocator.getBean("arrayList"));
		assertSame(arrayList, ServiceLocator.getBean(List.class));
		List<List> beans = ServiceLocator.getBeans(List.class);
		assertEquals(2, beans.size());
		assertSame(arrayList, beans.get(0));
		assertSame(linkedList, beans.get(1));
		assertSame(linkedList, ServiceLocator.getBean(List.class, (bean, factory) -> bean instanceof LinkedList));
		assertNull(ServiceLocator.getBean(List.class, (bean, factory) -> false));
	}
}
