package com.ixvoro.oasis.carrier.util.dozer;

import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.stereotype.Component;

/**
 * Copies entities to VOs and back by property name, through one shared Dozer mapper.
 */
@Component
public class DozerBeanUtil {

    private final DozerBeanMapper mapper = new DozerBeanMapper();

    /**
     * @return a new destinationClass object filled from source, or null when source is null
     */
    @SuppressWarnings("unchecked")
    public <T> T convert(Object source, Class<?> destinationClass) {
        if (source == null) {
            return null;
        }
        return (T) mapper.map(source, destinationClass);
    }

    /**
     * Fills destination from source. When both are lists, the source elements are added to the
     * destination list as they are (no element class is given).
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void convert(Object source, Object destination) {
        if (source instanceof List && destination instanceof List) {
            ((List) destination).addAll((List) source);
        } else {
            mapper.map(source, destination);
        }
    }

    /**
     * @return a new list with each element of source mapped to destinationClass; empty when
     *         source is null
     */
    public <T> List<T> convertList(List<?> source, Class<T> destinationClass) {
        List<T> result = new ArrayList<T>();
        if (source == null) {
            return result;
        }
        for (Object item : source) {
            result.add(mapper.map(item, destinationClass));
        }
        return result;
    }

    /**
     * @return a new page whose list holds the elements of source's list mapped to destinationClass
     */
    public <T> PageList<T> convertPageList(PageList<?> source, Class<T> destinationClass) {
        PageList<T> result = new PageList<T>();
        result.setList(convertList(source.getList(), destinationClass));
        return result;
    }
}
