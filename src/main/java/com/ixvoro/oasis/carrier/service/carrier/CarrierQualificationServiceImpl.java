/*
 * Stores carrier qualification records, each with an optional image file written below the
 * application context path in a per-carrier folder. create fills in the carrier id, ownership and
 * file URL of each item before persisting it. updateOnCarrierChaned matches incoming items to
 * stored ones by id, then updates, creates or removes records and replaces the files of changed
 * items. remove deletes the file before the record, and getDataFromfile reads a file back while
 * refusing paths that resolve outside the context path. File URLs are kept relative, so every read
 * and delete puts the context path in front again.
 */
package com.ixvoro.oasis.carrier.service.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.CarrierQualification;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierQualificationSO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierQualificationVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.dao.carrier.CarrierQualificationDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.util.FileManageUtil;
import com.ixvoro.oasis.carrier.util.SecurityUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.stream.FileImageOutputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CarrierQualificationServiceImpl extends
        BaseServiceImpl<CarrierQualification, CarrierQualificationVO, Long> implements CarrierQualificationService {

    @Autowired
    private CarrierQualificationDao carrierQualificationDao;

    @Override
    public void afterConstruct() {
        super.setBaseDao(carrierQualificationDao);
        super.setEntityClass(CarrierQualification.class);
        super.setEntityVOClass(CarrierQualificationVO.class);
    }

    @Override
    public PageList<CarrierQualificationVO> getPageList(CarrierQualificationSO so) {
        // The DAO pages entities, and the page is then converted to VOs of the configured VO
        // class.
        PageList<CarrierQualificationVO> result = dozerBeanUtil.convertPageList(carrierQualificationDao.getPageList(so), entityVOClass);
        return result;
    }

    @Override
    public List<CarrierQualificationVO> create(List<CarrierQualificationVO> carrierQualifications, CarrierVO carrier) {
        String fileUrl = "";
        if (carrierQualifications != null && carrierQualifications.size() > 0) {
            for (CarrierQualificationVO item : carrierQualifications) {
                item.setCarrierId(carrier.getId());
                // carrier and its id must be non-null, since the id is turned into a string for
                // the folder and file names; an item with null data gets an empty file URL.
                fileUrl = saveQualificationFile(item.getData(), carrier.getId().toString());
                item.setFileUrl(fileUrl);
                item.setOwnership(carrier.getOwnership());
                // The VO returned by create is kept only in the loop variable, so the returned
                // list holds the passed objects as changed above.
                item = create(item);
            }
        }
        return carrierQualifications;
    }

    /**
     * Writes the bytes to
     * <context>/<carrierId>/qualificationFiles/<carrierId>_<yyyyMMdd>_<nanoTime>_q.png and returns
     * the part after the context path; for carrier 42 with '/' as separator that is
     * /42/qualificationFiles/42_<yyyyMMdd>_<nanoTime>_q.png.
     */
    private String saveQualificationFile(byte[] data, String carrierId) {
        if(data == null){
            return "";
        }
        String contextPath = SecurityUtil.getContextPath();
        String filePath = "";
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(now);

        try {
            filePath = File.separator + carrierId + File.separator + "qualificationFiles";
            String fileDir = contextPath + filePath;
            FileManageUtil.makeDirectory(fileDir);
            File dir = new File(fileDir);
            // mkdir creates only the last folder level, so this step covers the folder only when
            // its parent already exists.
            if(!dir.exists()){
                dir.mkdir();
            }

            //保存文件
            String fileName = "q.png";
            // The nanoTime part keeps names apart when one carrier saves several files on the same
            // day.
            long timestamp = System.nanoTime();
            // filePath becomes the relative URL that is returned, while fileName becomes the
            // absolute location written to disk.
            filePath = filePath + File.separator+
                    carrierId + "_" + today + "_" +  timestamp + "_" +
                    fileName;
            fileName = fileDir +  File.separator +
                    carrierId + "_" + today + "_" +  timestamp + "_" +
                    fileName;

            File importFile = new File(fileName);
            // try-with-resources closes the stream even when the write fails.
            try (FileImageOutputStream imageOutput = new FileImageOutputStream(importFile)) {//打开输出流
                imageOutput.write(data, 0, data.length);//将byte写入硬盘
            }
        } catch (IOException e){
            // I/O failures reach callers as a BusinessException that carries the cause's message.
            throw new BusinessException("", "资质文件保存失败：" + e.getMessage());
        }

        return filePath;
    }

    @Override
    public List<CarrierQualificationVO> updateOnCarrierChaned(List<CarrierQualificationVO> carrierQualifications, CarrierVO carrier) {

        // 读取数据库中的信息列表
        List<CarrierQualificationVO> oldItems = this.getListBy("carrierId", carrier.getId());
        // Stored items are indexed by id so incoming items can be matched to them.
        Map<Long, CarrierQualificationVO> oldItemsMap  = new HashMap<>();
        if(oldItems != null && oldItems.size() > 0){
            for (CarrierQualificationVO oldItem : oldItems) {
                oldItemsMap.put(oldItem.getId(), oldItem);
            }
        }

        // 新传入的资质信息
        List<CarrierQualificationVO> needCreateItems = new ArrayList<>();
        Map<Long, CarrierQualificationVO> newItemsMap  = new HashMap<>();
        if(carrierQualifications != null && carrierQualifications.size() > 0){
            for (CarrierQualificationVO newItem : carrierQualifications) {
                // Items without an id are new and are created later; items with an id mark which
                // stored records are kept.
                if(newItem.getId() != null){
                    newItemsMap.put(newItem.getId(), newItem);
                }else{
                    needCreateItems.add(newItem);
                }
                // An id that is not among this carrier's stored records is neither updated nor
                // created, yet it still counts as kept, so it is not removed below.
                if(newItem.getId() != null && oldItemsMap.containsKey(newItem.getId())){

                    //update
                    if(newItem.getIsChanged()){
                        CarrierQualificationVO oldItem = oldItemsMap.get(newItem.getId());


                        //删除文件
                        String contextPath = SecurityUtil.getContextPath();
                        String filePath = contextPath + oldItem.getFileUrl();
                        FileManageUtil.deleteFile(filePath);


                        String fileUrl = saveQualificationFile(newItem.getData(), carrier.getId().toString());
                        newItem.setFileUrl(fileUrl);

                    }
                    newItem = update(newItem);
                }
            }

        }

        // 新建
        create(needCreateItems, carrier);

        // 删除
        for (CarrierQualificationVO oldItem : oldItems) {
            // A stored record whose id is missing from the incoming list is removed together with
            // its file.
            if(!newItemsMap.containsKey(oldItem.getId())){
                remove(oldItem);
            }
        }

        // Returns the passed list; new items in it have carrier id, ownership and file URL set by
        // create.
        return carrierQualifications;
    }

    @Override
    public void remove(CarrierQualificationVO item) {
        //删除文件
        String contextPath = SecurityUtil.getContextPath();
        // The stored URL is relative, so the context path is put in front before the file is
        // deleted, and the file goes before the record.
        String filePath = contextPath + item.getFileUrl();
        FileManageUtil.deleteFile(filePath);
        // Calls the inherited remove by id, not this overload.
        remove(item.getId());

    }

    @Override
    public byte[] getDataFromfile(String filename) {
        String contextPath = SecurityUtil.getContextPath();
        // filename is a relative URL of the kind saveQualificationFile returns.
        String filePath = contextPath + filename;
        File file = new File(filePath);
        //路径为空时视为无效
        if (filePath == null|| filePath.equals("")) {
            throw new NullPointerException("无效的文件路径");
        }else{
            // Both paths are made absolute and normalized so that '..' segments are resolved
            // before the compare, and the file system root is the base when there is no context
            // path; with base /data, the name /../etc/x resolves to /etc/x and is refused.
            Path basePath = Paths.get(contextPath == null || contextPath.isEmpty() ? File.separator : contextPath)
                    .toAbsolutePath().normalize();
            Path targetPath = file.toPath().toAbsolutePath().normalize();
            if (!targetPath.startsWith(basePath)) {
                throw new IllegalArgumentException("无效的文件路径");
            }
            // A missing file makes the FileInputStream below throw, and that is reported as a
            // BusinessException.
            long len = file.length();   //获取文件长度
            byte[] bytes = new byte[(int)len];  //创建byte字符组
            //让字节流与文件相联，流在读完或出错时都会关闭
            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file))) {
                //将数据读取到数组大对象中
                int r = bufferedInputStream.read(bytes);
                // One read may return fewer bytes than asked for; any shortfall counts as an error
                // and is not retried, and an empty file fails too because read returns -1.
                if (r != len){
                    throw new IOException("读取文件不正确");
                }
            } catch (Exception e) {
                // Every exception, including the length check above, is logged and then rethrown
                // as a BusinessException.
                logger.error(e.getMessage());
                throw new BusinessException("", "读取文件失败：" + e.getMessage());
            }
            //将读取到的字符数组传到前台
            return bytes;

        }
    }
}
