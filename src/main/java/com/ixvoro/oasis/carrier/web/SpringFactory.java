/*
 * Lets BlazeDS remoting destinations resolve to Spring beans: createFactoryInstance records the
 * bean name, and lookup fetches that bean from the web application context each time BlazeDS asks.
 */
package com.ixvoro.oasis.carrier.web;

import flex.messaging.FactoryInstance;
import flex.messaging.FlexContext;
import flex.messaging.FlexFactory;
import flex.messaging.config.ConfigMap;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * BlazeDS factory that hands a remoting destination the Spring bean named by its source.
 */
public class SpringFactory implements FlexFactory {

    @Override
    public void initialize(String id, ConfigMap configMap) {
    }

    @Override
    public FactoryInstance createFactoryInstance(String id, ConfigMap properties) {
        FactoryInstance instance = new FactoryInstance(this, id, properties);
        // When the destination gives no source property, its id is used as the bean name.
        instance.setSource(properties.getPropertyAsString(SOURCE, id));
        return instance;
    }

    @Override
    public Object lookup(FactoryInstance instance) {
        // Throws if no root web application context exists or no bean has that name.
        return WebApplicationContextUtils.getRequiredWebApplicationContext(FlexContext.getServletContext())
                .getBean(instance.getSource());
    }
}
