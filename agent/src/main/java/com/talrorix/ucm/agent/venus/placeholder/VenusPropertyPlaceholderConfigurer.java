/*
 * Reuses the parent's placeholder resolution and then also registers the resolved properties with
 * ConfigUtil.
 */
package com.talrorix.ucm.agent.venus.placeholder;

import com.talrorix.ucm.agent.spring.placeholder.URLPropertyPlaceholderConfigurer;
import com.meidusa.toolkit.common.bean.config.ConfigUtil;

import java.util.Properties;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class VenusPropertyPlaceholderConfigurer extends URLPropertyPlaceholderConfigurer{
	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props) {
		super.processProperties(beanFactory, props);
		// Reached only after the parent applied the properties, so a failure there leaves
		// ConfigUtil untouched.
		ConfigUtil.addProperties(props);
	}
}
