/*
 * Resolves placeholders in Spring bean definitions using properties that
 * UCMPropertiesHandlerImpl.getUCMProperties builds from the locally merged properties, then
 * applies them through the inherited placeholder processing. Three hooks trigger resolution:
 * registry post-processing, afterPropertiesSet and the normal factory post-processing. All of them
 * funnel into postProcessBeanFactory, where the inited flag lets only the first successful run
 * take effect. The registry and afterPropertiesSet hooks cast and pass the factory stored by
 * setBeanFactory, so that setter must run first. Any failure is logged where handled and rethrown
 * as a BeanInitializationException.
 */
package com.talrorix.ucm.agent.spring.placeholder;

import com.talrorix.ucm.agent.service.handler.impl.UCMPropertiesHandlerImpl;
import com.talrorix.ucm.core.exception.ConfigException;

import java.io.IOException;
import java.util.Properties;

import org.apache.zookeeper.KeeperException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;

public class URLPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer
		implements
		BeanDefinitionRegistryPostProcessor, InitializingBean {
	
	private static final Logger logger = LoggerFactory
			.getLogger(URLPropertyPlaceholderConfigurer.class);
	
	/**
	 * Set only after a run completes without throwing, so a failed attempt may be retried by a
	 * later hook.
	 */
	private boolean inited;
	private BeanFactory beanFactory;

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
		// Later hooks return here once a run has finished, so placeholders are not applied twice.
		if(inited) return;
		try {
			Properties localProps = mergeProperties();
			// With no local properties nothing is fetched or replaced, yet the run still counts as
			// done.
			if(localProps != null && localProps.size() >0){
				Properties resprops = UCMPropertiesHandlerImpl.getUCMProperties(localProps);
				convertProperties(resprops);
				processProperties(beanFactory, resprops);
			}
			// Not reached on any failure; every failure aborts startup, so no bean is left with
			// unresolved placeholders.
			inited = true;
		} catch (IOException ex) {
			throw new BeanInitializationException("Could not load properties", ex);
		} catch(ConfigException e){
			logger.error(e.formatError(),e);
			throw new BeanInitializationException(e.formatError(), e);
		} catch(KeeperException e){
			logger.error(e.code().toString()+e.getMessage(),e);
			throw new BeanInitializationException(e.code().toString()+e.getMessage(), e);
		} catch(InterruptedException e){
			logger.error("InterruptedException",e);
			// Restores the interrupt flag so code up the stack can still see the interruption.
			Thread.currentThread().interrupt();
			throw new BeanInitializationException("InterruptedException", e);
		} catch(Exception e){
			logger.error("Exception",e);
			throw new BeanInitializationException("Exception", e);
		}
	}

	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props) {
		super.processProperties(beanFactory, props);
	}

	@Override
	public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {		
		// Resolves at registry time, before the usual factory post-processing phase.
		postProcessBeanFactory((ConfigurableListableBeanFactory) this.beanFactory);
	}
	
	@Override
	public void setBeanFactory(BeanFactory beanFactory){
		super.setBeanFactory(beanFactory);
		// Kept so the two hooks that receive no factory argument can reach it.
		this.beanFactory = beanFactory;
	}

	@Override
	public void afterPropertiesSet() throws Exception {		
		postProcessBeanFactory((ConfigurableListableBeanFactory) this.beanFactory);
	}
}
