package com.talrorix.ucm.example;

import com.talrorix.ucm.agent.spring.ServiceLocator;

import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the Spring context of example-context.xml and prints the config bean, whose placeholders
 * the configurer filled from ZooKeeper and application.properties.
 */
public class Example {

	public static void main(String[] args) {
		// Placeholders are filled while the context starts, before any bean is read.
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
		Map<String, String> config = ServiceLocator.getBean("config");
		for (Map.Entry<String, String> entry : config.entrySet()) {
			System.out.println(entry.getKey() + " = " + entry.getValue());
		}
		// Closing the context runs the beans' destroy callbacks before the program ends.
		context.close();
	}
}
