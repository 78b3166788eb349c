/*
 * Records operation logs for the current user and pages through the stored ones. The
 * three-argument log stamps the login user's username and name and the current date, caps the
 * content, writes it to the application log and persists it through the inherited create. The
 * five-argument form only builds the content text from type, category, code, name and an optional
 * reason, then delegates to the three-argument form, so the same login check and cap apply.
 */
package com.ixvoro.oasis.carrier.service.log;

import com.ixvoro.oasis.carrier.common.entity.log.OperationLog;
import com.ixvoro.oasis.carrier.common.so.log.OperationLogSO;
import com.ixvoro.oasis.carrier.common.vo.log.OperationLogVO;
import com.ixvoro.oasis.carrier.dao.log.OperationLogDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.carrier.util.SecurityUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationLogServiceImpl extends BaseServiceImpl<OperationLog, OperationLogVO, Long> implements OperationLogService {
    private static final Log logger = LogFactory.getLog(OperationLogServiceImpl.class);

    @Autowired
    private OperationLogDao operationLogDao;

    @Override
    public void afterConstruct() {
        super.setBaseDao(operationLogDao);
        super.setEntityClass(OperationLog.class);
        super.setEntityVOClass(OperationLogVO.class);
    }

    public PageList<OperationLogVO> getPageList(OperationLogSO pageSO) {
        PageList<OperationLogVO> result = dozerBeanUtil.convertPageList(operationLogDao.getPageList(pageSO), entityVOClass);
        return result;
    }


    public OperationLogVO log(OperationType operationType, OperationObjectCategory operationObject, String operationContent) {
        User loginUser = SecurityUtil.getLoginUser();
        // Logging requires a logged-in user; without one the NOT_LOGINED BusinessException is
        // raised and nothing is stored.
        if (loginUser == null) {
            throw new BusinessException("NOT_LOGINED", "记录操作日志时，无法获取当前登录用户信息");
        }
        OperationLogVO log = new OperationLogVO();
        log.setOperationUserName(loginUser.getUsername());
        log.setName(loginUser.getName());
        log.setOperationDate(new Date());
        log.setOperationType(operationType);
        log.setOperationObject(operationObject);
        // Content must be non-null and is cut to its first 4000 characters, so a 4500-character
        // text keeps characters 0 to 3999. The cut version is what both the info log and the
        // stored record receive.
        int sqlContentMaxLength = 4000;
        if (operationContent.length() > sqlContentMaxLength) {
            operationContent = operationContent.substring(0, sqlContentMaxLength);
        }
        log.setOperationContent(operationContent);
        logger.info(operationContent);
        return create(log);
    }

    public OperationLogVO log(OperationType operationType, OperationObjectCategory operationObject
            , String operationReason, String code, String name) {
        OperationLogVO result = null;

        //操作流水日记 =operationType+operationObject+"："+"[code:name]"+operationReason
        String content = operationType.getOperationTypeStr() + operationObject.getCategoryStr() + "："
                + "【" + code + ":" + name + "】\n";
        // A reason is appended only when it is not blank: code a1, name north and reason x give
        // <type><category>：【a1:north】 followed by a newline and 【<type>原因:x】.
        if (StringUtils.isNotBlank(operationReason)) {
            operationReason = "【" + operationType.getOperationTypeStr() + "原因:" + operationReason + "】 ";
            content += operationReason;
        }
        result = log(operationType, operationObject, content);
        return result;
    }

}
