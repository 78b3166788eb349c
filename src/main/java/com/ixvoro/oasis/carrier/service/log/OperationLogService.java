package com.ixvoro.oasis.carrier.service.log;

import com.ixvoro.oasis.carrier.common.entity.log.OperationLog;
import com.ixvoro.oasis.carrier.common.so.log.OperationLogSO;
import com.ixvoro.oasis.carrier.common.vo.log.OperationLogVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;

/**
 * Service for operation log entries; the log overloads stamp each entry with the current login
 * user and time.
 */
public interface OperationLogService extends BaseService<OperationLog, OperationLogVO, Long> {
    /**
     * Returns one page of operation log entries matching the search object, as view objects.
     */
    PageList<OperationLogVO> getPageList(OperationLogSO operationLogSO);

    /**
     * 传入操作类型和操作对象，内部导出操作用户和操作日期信息，记录操作日志
     * @param operationType
     * @param operationObject
     * @param operationContent
     * @return
     */
    OperationLogVO log(OperationType operationType, OperationObjectCategory operationObject, String operationContent);

    /**
     * 重载 log方法：
     * 构造了参数为 OperationType operationType
     *             , OperationObjectCategory operationObject
     *             , String operationReason
     *             , String code
     *             , String name  的操作流水日志
     * @param operationType
     * @param operationObject
     * @param operationReason
     * @param code
     * @param name
     * @return
     */
    OperationLogVO log(OperationType operationType, OperationObjectCategory operationObject, String operationReason, String code, String name);
}
