package com.ixvoro.oasis.carrier.web;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

/**
 * Numbers sent over AMF arrive as Integer or Double. Where the service method takes a Long (also
 * as its generic id type) or a List/Set of Long, such numbers are turned into Longs before the
 * call. A list that BlazeDS hands to the id form of an overloaded method (remove(id) for
 * remove(ids)) goes to the method's List form.
 */
public class LongArguments implements MethodInterceptor {

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object[] args = invocation.getArguments();
        for (int i = 0; i < args.length; i++) {
            ResolvableType type = ResolvableType.forMethodParameter(invocation.getMethod(), i,
                    invocation.getThis().getClass());
            if (type.resolve() == Long.class && args.length == 1
                    && (args[i] instanceof List || args[i] instanceof Object[])) {
                Method listForm = ClassUtils.getMethodIfAvailable(invocation.getThis().getClass(),
                        invocation.getMethod().getName(), List.class);
                if (listForm != null) {
                    List<?> ids = args[i] instanceof List ? (List<?>) args[i] : Arrays.asList((Object[]) args[i]);
                    return AopUtils.invokeJoinpointUsingReflection(invocation.getThis(), listForm,
                            new Object[] {toLongs(ids)});
                }
            }
            if (type.resolve() == Long.class && args[i] instanceof Number) {
                args[i] = ((Number) args[i]).longValue();
            } else if (args[i] instanceof Collection && type.asCollection().resolveGeneric() == Long.class) {
                args[i] = toLongs((Collection<?>) args[i]);
            }
        }
        return invocation.proceed();
    }

    private Object toLongs(Collection<?> values) {
        Collection<Object> result = values instanceof Set ? new LinkedHashSet<>() : new ArrayList<>();
        for (Object value : values) {
            result.add(value instanceof Number ? ((Number) value).longValue() : value);
        }
        return result.equals(values) ? values : result;
    }
}
